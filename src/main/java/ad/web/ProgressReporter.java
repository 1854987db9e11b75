package ad.web;

/**
 * When the video ran to its end, calls the creative's view-completed tracking URL.
 */
public final class ProgressReporter implements ProgressListener {
    public final Creative creative;

    public ProgressReporter(Creative creative) {
        this.creative = creative;
    }

    @Override
    public void report(int positionSec, int durationSec, int startCount, Boolean skipped) {
        String url = creative.getViewCompletedTrackingUrl();
        if (!skipped && url != null && !url.isEmpty()) {
            TaskExecutor.executor.submit(new StatusCodeFetcher(url));
        }
    }
}
