/*
 * Listener whose eight callbacks below are all empty, so any event sent to an instance is dropped.
 * Each callback is final, so a subclass cannot override it to react to events.
 */
package ad.web;

public class NoOpAdListener implements FullAdListener, AdEventListener {
    @Override
    public final void onInitialized() {
    }

    @Override
    public final void onOpenAd(String zoneId) {
    }

    @Override
    public final void onChangedCanShow(String zoneId, boolean canShow) {
    }

    @Override
    public final void onClickedAd(String zoneId) {
    }

    @Override
    public final void onClosedAd(String zoneId) {
    }

    @Override
    public final void onStartedAd(String zoneId) {
    }

    @Override
    public final void onFinishedAd(int startedSeconds, boolean skipped, int playTimeSeconds, String zoneId) {
    }

    @Override
    public final void onFailed(AdError adError, String zoneId) {
    }
}
