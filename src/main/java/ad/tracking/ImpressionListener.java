/*
 * Handles the impression threshold being reached. When the session is loaded and has a current ad,
 * it stamps the ad's impression time, sends an impression beacon and fires the impression
 * triggers. It then drops the impressed ad from the shared store's readiness snapshot, deletes its
 * cached response file and notifies the app callback and the session's handler. In any other case
 * it reports an error instead.
 */
package ad.tracking;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;

import ad.asset.AdAssets;
import ad.container.AdController;
import ad.container.AdNetworkClient;
import ad.container.LoadState;
import ad.init.AdError;
import ad.init.AdErrorCode;
import ad.init.AdReadiness;
import ad.init.AdSession;
import app.ad.model.AdDetails;
import app.ad.model.CcId;
import app.task.PostTask;
import ad.config.AdUpdate;
import storage.file.FileCache;
import ad.event.AdEventType;
import ad.beacon.ViewabilityThreshold;
import ad.load.AdSnapshot;
import ad.load.AdStore;
import ad.load.SnapshotObserver;

public final class ImpressionListener implements ProgressTracker.ProgressListener {

    public final AdController session;

    public ImpressionListener(AdController mgr) {
        session = mgr;
    }

    @Override
    public void onProgress(long elapsedTimeMs, @NonNull ViewabilityThreshold threshold) {
        AdError adError;
        final LoadState state;
        synchronized (session.stateLock) {
            state = session.state;
        }
        if (state != LoadState.LOADED) {
            adError = new AdError(AdErrorCode.AD_CONTROLLER_NOT_LOADED_ON_IMPRESSION, new StringBuilder("CurrentState: ").append(state.name()).toString(), null, null);
        } else {
            final AdAssets asset = session.currentAd.get();
            if (asset != null) {
                long lastImpressionTime = System.currentTimeMillis();
                // The write happens under the asset's monitor, so AdTrackingSnapshot, which reads
                // this field under the same lock, sees a whole value.
                synchronized (asset) {
                    asset.lastImpressionTime = lastImpressionTime;
                }
                final AdPlaybackState info = session.createAdInfo(elapsedTimeMs, 1);
                // createAdInfo leaves the threshold unset, so the impression condition's threshold
                // has to be set before the beacon goes out.
                info.thresholdConfig = asset.details.impressionCondition.threshold;
                session.sendBeacon(info);
                session.fireTriggers(AdEventType.IMPRESSION);
                final AdNetworkClient host = session.appComponents.adHost;
                final AdDetails impressedAd = asset.details;
                host.getClass();
                final Collection<CcId> impressedAds = Collections.singletonList(impressedAd.ccId);
                final ArrayList<AdDetails> expired = new ArrayList<>();
                final AdStore store = host.store;
                final AdSnapshot oldSnapshot;
                AdUpdate multiAdsEvent;
                final AdSnapshot newSnapshot;
                ArrayList<SnapshotObserver> list;
                // Under store.lock the code copies the readiness list and timestamp map, removes
                // the impressed ad from both, and then publishes and records the new snapshot, so
                // other holders of the lock never see a half-built one.
                synchronized (store.lock) {
                    oldSnapshot = store.snapshot;
                    final ArrayList<AdDetails> list1 = new ArrayList<>(oldSnapshot.readiness.items);
                    final HashMap<CcId, Long> map =
                            new HashMap<>(oldSnapshot.readiness.timestamps);
                    expired.clear();
                    // Matching is by ccId, so every ready item that shares the impressed ad's ccId
                    // is removed. With two entries for the same ccId, both go, and both response
                    // files are deleted below.
                    for (AdDetails ad : list1) {
                        if (impressedAds.contains(ad.ccId)) {
                            expired.add(ad);
                        }
                    }
                    list1.removeAll(expired);
                    for (CcId id : impressedAds) {
                        map.remove(id);
                    }
                    final AdReadiness readiness = new AdReadiness(list1, map, oldSnapshot.readiness.entriesByKey);
                    multiAdsEvent = oldSnapshot.update;
                    host.clock.getClass();
                    newSnapshot = new AdSnapshot(readiness, multiAdsEvent, System.currentTimeMillis());
                    store.snapshot = newSnapshot;
                    store.history.record(newSnapshot);
                    list = store.observers.getAll();
                }
                if (oldSnapshot.update != multiAdsEvent && multiAdsEvent != null) {
                    for (SnapshotObserver observer : list) {
                        observer.onSnapshot(newSnapshot);
                    }
                }
                // Deletion runs after the lock is released, so this disk work does not hold up
                // other store users; each file name is the placementId plus ".response.json".
                for (AdDetails app : expired) {
                    final FileCache cache = host.responseCache;
                    cache.getClass();
                    cache.delete(app.placementId + ".response.json");
                }
                session.appComponents.impressionCallback.onImpression();
                final AdSession ads = session.eventDispatcher;
                // The impression task is posted to the handler, not run here, so it runs later on
                // that handler's thread.
                ads.handler.post(new PostTask(PostTask.IMPRESSION, ads));
                return;
            }
            adError = new AdError(AdErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_IMPRESSION,
                    null, null, null);
        }
        // Both error paths report an elapsed time of 0, not the listener's elapsedTimeMs.
        session.reportError(adError, 0);
    }

}
