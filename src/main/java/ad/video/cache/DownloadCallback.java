package ad.video.cache;

/**
 * What a VideoDownloadTask reports to: the incentive video that waits for its file.
 */
public interface DownloadCallback {
}
