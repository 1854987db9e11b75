package download;

import androidx.annotation.NonNull;

/** Hears the download of the movie file: its size so far, new data, pauses and the end. */
public interface DownloadListener {
    void prepare(int length, boolean isComplete, @NonNull DownloadHandle handle, boolean startPaused);

    void onDownloadData(int offsetFromStart, byte[] outBuf, int size, int offset);

    void onDownloadComplete();

    void onDownloadPaused();

    boolean isStarted();
}
