/*
 * Reads a random-access movie file on request and reports each result to the loader. handler
 * targets a thread started in the constructor, and close releases the file and ends that thread.
 */
package reader;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import app.movie.MovieFileLoader;

import java.io.IOException;
import java.io.RandomAccessFile;

/** Reads the cached movie file in chunks on its own thread and hands each chunk to the loader. */
public final class DiskReader {
    @NonNull public final Handler handler;
    @NonNull public final MovieFileLoader listener;
    @NonNull private final RandomAccessFile file;
    @NonNull private final HandlerThread thread;

    public DiskReader(@NonNull RandomAccessFile file, @NonNull MovieFileLoader listener) {
        this.file = file;
        this.listener = listener;
        this.thread = new HandlerThread("ad-movie-disk");
        this.thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    public void read(int length) {
        byte[] buffer = new byte[Math.max(length, 0)];
        int n;
        try {
            // The listener gets -1 at end of file or on an IOException, and 0 when length is not
            // positive. Otherwise it gets the n bytes read, which may be fewer than length.
            n = length <= 0 ? 0 : file.read(buffer, 0, length);
        } catch (IOException e) {
            n = -1;
        }
        listener.onDiskRead(this, buffer, n);
    }

    public void close() {
        try {
            file.close();
        } catch (IOException ignored) {
        }
        thread.quitSafely();
    }
}
