package download;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import ad.load.AdLoadStatus;
import app.movie.MovieLoader;

/**
 * Runs the movie file downloads of the partial-cache player on its own thread. The SDK downloads
 * a movie whole before its ad loads, so a loader that attaches finds the file complete.
 */
public final class DownloadWorker {
    @NonNull public final Handler handler;

    public DownloadWorker() {
        HandlerThread thread = new HandlerThread("ad-movie-download");
        thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    /** Tells the loader how much of the file there is and starts it. */
    public void attach(@NonNull AdLoadStatus file, @NonNull MovieLoader loader) {
        handler.post(() -> {
            DownloadListener listener = (DownloadListener) loader;
            boolean complete = file.isComplete();
            int length = (int) file.file.length();
            listener.prepare(length, complete, new DownloadHandle(new Downloader(this, complete ? 2 : 3)), false);
            if (complete) {
                listener.onDownloadComplete();
            }
            loader.start();
        });
    }

    /** Resumes a paused download; a complete file has nothing left to fetch. */
    public void resume(@NonNull Downloader downloader) {
    }
}
