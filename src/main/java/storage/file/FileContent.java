package storage.file;

import androidx.annotation.NonNull;

/** The bytes read from a cached file. */
public final class FileContent {
    @NonNull public final byte[] data;
    public final int length;

    public FileContent(@NonNull byte[] data, int length) {
        this.data = data;
        this.length = length;
    }
}
