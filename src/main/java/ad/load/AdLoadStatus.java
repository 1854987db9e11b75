package ad.load;

import androidx.annotation.NonNull;

import ad.init.AdError;
import ad.init.AdErrorCode;
import app.state.HostState;

import app.movie.MovieFileLoader;
import reader.DiskReader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The load state of one ad resource in the file store: its file and the size it has when whole.
 */
public final class AdLoadStatus {
    @NonNull
    public final File file;
    /** The full size in bytes, or -1 while unknown. */
    public final long expectedSize;

    public AdLoadStatus(@NonNull File file, long expectedSize) {
        this.file = file;
        this.expectedSize = expectedSize;
    }

    public boolean isComplete() {
        return file.isFile() && (expectedSize < 0 || file.length() >= expectedSize);
    }

    /** The number of bytes loaded so far. */
    @NonNull
    public HostState<Integer> getState() {
        if (!file.isFile()) {
            return HostState.error(new AdError(AdErrorCode.CACHED_RESOURCE_NOT_FOUND, file.getPath(), null, null));
        }
        return HostState.success((int) file.length());
    }

    @NonNull
    public String getLocalPath() {
        return file.getAbsolutePath();
    }

    /** Opens the file for reading from offset; the reader hands its chunks to the loader. */
    @NonNull
    public HostState<DiskReader> loadFromDisk(int offset, @NonNull MovieFileLoader listener) {
        try {
            RandomAccessFile raf = new RandomAccessFile(file, "r");
            raf.seek(offset);
            return HostState.success(new DiskReader(raf, listener));
        } catch (IOException | SecurityException e) {
            return HostState.error(new AdError(AdErrorCode.FIVE_DIRECTORY_LOAD_DATA_IO_EXCEPTION, file.getPath(), e, null));
        }
    }

    /** Makes the file readable by the platform's media player, which reads it in its own process. */
    @NonNull
    public HostState<File> getHostState() {
        if (!file.isFile()) {
            return HostState.error(new AdError(AdErrorCode.CACHED_RESOURCE_NOT_FOUND, file.getPath(), null, null));
        }
        if (!file.setReadable(true, false)) {
            return HostState.error(new AdError(AdErrorCode.FIVE_DIRECTORY_SAVE_DATA_SET_READABLE_FAILED, file.getPath(), null, null));
        }
        return HostState.success(file);
    }
}
