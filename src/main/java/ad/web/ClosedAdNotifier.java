package ad.web;

/**
 * Tells AdHub.listener that the ad of a zone was closed; posted to the main thread.
 */
public final class ClosedAdNotifier implements Runnable {
    public final String reason;

    public ClosedAdNotifier(String reason) {
        this.reason = reason;
    }

    @Override
    public final void run() {
        AdHub.listener.onClosedAd(reason);
    }
}
