package ad.web;

/**
 * Calls a click URL for its tracking only; nothing is opened.
 */
public final class ClickRequestTask implements Runnable {
    public final TrackingUrlBuilder trackingUrlBuilder;
    public final String url;

    public ClickRequestTask(TrackingUrlBuilder trackingUrlBuilder, String url) {
        this.trackingUrlBuilder = trackingUrlBuilder;
        this.url = url;
    }

    @Override
    public void run() {
        int status = (Integer) new StatusCodeFetcher(url).call();
        AdHub.debug(status == 200 ? null : "click request " + status + ": " + url);
    }
}
