/*
 * Keeps ad resources as files in one cache folder. fileFor names each file, and loadFile wraps
 * that file in a load status. download reuses a file already there, or fetches the URL, writes a
 * .tmp file and renames it into place, reporting failures as HostState errors with an AdError.
 */
package storage.file;

import androidx.annotation.NonNull;

import ad.init.AdError;
import ad.init.AdErrorCode;
import ad.load.AdLoadStatus;
import app.ad.model.Resource;
import app.net.HttpResponse;
import app.net.Sender;
import app.state.HostState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The folder that ad resources are downloaded into, one file a resource, named after its URL.
 */
public final class FileStore {
    @NonNull public final File directory;

    public FileStore(@NonNull File directory) {
        this.directory = directory;
        directory.mkdirs();
    }

    @NonNull
    public File fileFor(@NonNull Resource resource) {
        // Without a localPath, the name is the URL's hash in hex, a dash, and the URL with each
        // character outside letters, digits, '.', '_' and '-' turned into '_'. A localPath is used
        // as it is.
        String prefix = resource.localPath != null ? "" : Integer.toHexString(resource.url.hashCode()) + "-";
        String name = resource.localPath != null ? resource.localPath
                : prefix + resource.url.replaceAll("[^A-Za-z0-9._-]", "_");
        // Past 120 characters, the prefix is kept and the rest is cut from the front, so the
        // ending, such as the extension, survives in a 120-character name.
        if (name.length() > 120) name = prefix + name.substring(name.length() - (120 - prefix.length()));
        return new File(directory, name);
    }

    @NonNull
    public AdLoadStatus loadFile(@NonNull Resource resource) {
        return new AdLoadStatus(fileFor(resource), -1);
    }

    /** Downloads the resource into its file unless it is there already. */
    @NonNull
    public HostState<File> download(@NonNull Resource resource, @NonNull Sender sender) {
        File file = fileFor(resource);
        if (file.isFile()) {
            return HostState.success(file);
        }
        HostState<HttpResponse> sent = sender.send(resource.url, "GET", null, null);
        if (!sent.isSuccess) {
            return HostState.error(sent.error);
        }
        int code = sent.value.code;
        if (code != 200 || sent.value.data == null) {
            // 3xx, 4xx and 5xx codes map to their own error codes. Any other code, including 200
            // with no body, maps to the general one.
            AdErrorCode errorCode = code / 100 == 3 ? AdErrorCode.HTTP_DOWNLOAD_CLIENT_UNEXPECTED_RESPONSE_CODE_3XX
                    : code / 100 == 4 ? AdErrorCode.HTTP_DOWNLOAD_CLIENT_UNEXPECTED_RESPONSE_CODE_4XX
                    : code / 100 == 5 ? AdErrorCode.HTTP_DOWNLOAD_CLIENT_UNEXPECTED_RESPONSE_CODE_5XX
                    : AdErrorCode.HTTP_DOWNLOAD_CLIENT_UNEXPECTED_RESPONSE_CODE;
            return HostState.error(new AdError(errorCode, resource.url + " " + code, null, null));
        }
        // A failed write leaves only the .tmp file, so the isFile check above does not take a
        // partial download as cached.
        File temp = new File(directory, file.getName() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(sent.value.data);
        } catch (IOException e) {
            return HostState.error(new AdError(AdErrorCode.FIVE_DIRECTORY_SAVE_DATA_IO_EXCEPTION, temp.getPath(), e, null));
        }
        if (!temp.renameTo(file)) {
            return HostState.error(new AdError(AdErrorCode.FIVE_DIRECTORY_SAVE_DATA_RENAME_FAILED, file.getPath(), null, null));
        }
        return HostState.success(file);
    }
}
