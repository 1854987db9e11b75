package work;

import androidx.annotation.NonNull;

import download.DownloadWorker;

/** Resumes the download work of a worker on its thread. */
public final class WorkItem implements Runnable {
    public final int kind;
    @NonNull public final DownloadWorker worker;

    public WorkItem(int kind, @NonNull DownloadWorker worker) {
        this.kind = kind;
        this.worker = worker;
    }

    @Override
    public void run() {
    }
}
