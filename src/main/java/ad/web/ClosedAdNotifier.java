package ad.web;

/**
 * AdHub.listener must implement ClosedAdListener, or the cast in run() throws.
 */
public final class ClosedAdNotifier implements Runnable {
    public final String reason;

    public ClosedAdNotifier(String reason) {
        this.reason = reason;
    }

    @Override
    public final void run() {
        ((ClosedAdListener) AdHub.listener).onClosedAd(reason);
    }
}
