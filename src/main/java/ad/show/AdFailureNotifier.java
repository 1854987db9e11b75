/*
 * Main-thread Runnable that delivers an AdError to an AdController, first resetting the
 * controller's app components when a NO_AD error arrives after the current snapshot has outlived
 * its TTL.
 */
package ad.show;

import ad.container.AdController;
import container.AdErrorType;

import init.AdCallback;
import ad.init.AdError;

import resources.AdSnapshot;

import settings.AdUpdate;

public final class AdFailureNotifier implements Runnable {

    public final AdCallback listener;
    public final AdError error;

    public AdFailureNotifier(AdError error, AdController listener) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        // The cast holds because the constructor only accepts an AdController.
        AdController controller = (AdController) this.listener;
        AdError error = this.error;
        if (error.getType() == AdErrorType.NO_AD) {
            AdSnapshot snapshot = controller.appComponents.snapshotProvider.get();
            AdUpdate update = snapshot.update;
            // With no update the TTL is 1800000 ms; a snapshot stamped at 1000000 is stale once
            // the clock passes 2800000.
            long ttl = (long) (update != null ? update.ttlMs : 1800000L);
            if (System.currentTimeMillis() > snapshot.timestampMs + ttl) {
                controller.appComponents.resetter.reset();
            }
        }
        controller.onError(error);
    }
}
