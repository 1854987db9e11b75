package download;

import androidx.annotation.NonNull;

/** What a file loader keeps of the download it reads from. */
public final class DownloadHandle {
    @NonNull public final Downloader downloader;

    public DownloadHandle(@NonNull Downloader downloader) {
        this.downloader = downloader;
    }
}
