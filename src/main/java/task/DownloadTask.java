/*
 * A Runnable that fetches one URL with a GET and saves the body to target through a .tmp file and
 * a rename. Every failure is only logged, so the caller learns of success just by target
 * appearing.
 */
package task;

import androidx.annotation.NonNull;

import app.net.HttpResponse;
import app.net.Sender;
import app.state.HostState;
import logging.AdLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Downloads one file into the given place, writing a temporary file first. */
public final class DownloadTask implements Runnable {
    @NonNull public final String url;
    @NonNull public final Sender client;
    @NonNull public final File target;

    public DownloadTask(@NonNull String url, @NonNull Sender client, @NonNull File target) {
        this.url = url;
        this.client = client;
        this.target = target;
    }

    @Override
    public void run() {
        HostState<HttpResponse> sent = client.send(url, "GET", null, null);
        // A failed send, any status other than 200, or a missing body stops here before anything
        // is written.
        if (!sent.isSuccess || sent.value.code != 200 || sent.value.data == null) {
            AdLogger.log("download failed: " + url);
            return;
        }
        File temp = new File(target.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(sent.value.data);
        } catch (IOException e) {
            AdLogger.log("download failed: " + e);
            return;
        }
        if (!temp.renameTo(target)) {
            AdLogger.log("download failed: cannot rename " + temp);
        }
    }
}
