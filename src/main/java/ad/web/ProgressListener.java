package ad.web;

/**
 * Told how far the video got when it finishes or is skipped.
 */
public interface ProgressListener {
    void report(int positionSec, int durationSec, int startCount, Boolean skipped);
}
