package download;

import androidx.annotation.NonNull;

/** One download of the movie file; state is 1 running, 2 done, 3 paused. */
public final class Downloader {
    public final Object lock = new Object();
    public int state;
    @NonNull public final DownloadWorker worker;

    public Downloader(@NonNull DownloadWorker worker, int state) {
        this.worker = worker;
        this.state = state;
    }
}
