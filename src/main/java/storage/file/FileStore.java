package storage.file;

import androidx.annotation.NonNull;

import ad.load.AdLoadStatus;
import app.ad.model.Resource;

import java.io.File;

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
        String name = resource.localPath != null ? resource.localPath
                : Integer.toHexString(resource.url.hashCode()) + "-" + resource.url.replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.length() > 120) name = name.substring(name.length() - 120);
        return new File(directory, name);
    }

    @NonNull
    public AdLoadStatus loadFile(@NonNull Resource resource) {
        return new AdLoadStatus(fileFor(resource), -1);
    }
}
