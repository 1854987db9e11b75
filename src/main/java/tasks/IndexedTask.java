package tasks;

import androidx.annotation.NonNull;

import reader.DiskReader;

/** Reads the next chunk of the movie file on the disk reader's thread. */
public final class IndexedTask implements Runnable {
    public final int chunkSize;
    public final int kind;
    @NonNull public final DiskReader disk;

    public IndexedTask(int chunkSize, int kind, @NonNull DiskReader disk) {
        this.chunkSize = chunkSize;
        this.kind = kind;
        this.disk = disk;
    }

    @Override
    public void run() {
        disk.read(chunkSize);
    }
}
