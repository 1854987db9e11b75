/*
 * Removes stored ads whose pending operations include a given resource, then deletes the cached
 * response of each removed ad. Matching ids are gathered from one snapshot read. Then, holding the
 * store lock, the ad list and timestamp map of the current snapshot are rebuilt without those ids.
 * The result is published as a new snapshot and recorded in the store history.
 */
package ad.container;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ad.init.AdReadiness;
import app.ad.model.AdDetails;
import app.ad.model.AdScore;
import app.ad.model.CcId;
import app.ad.model.Resource;
import ad.config.AdUpdate;
import ad.load.AdSnapshot;
import ad.load.AdStore;
import ad.load.SnapshotObserver;

// removes stored ads that reference a given resource
public final class AdListUpdater {
  @NonNull public final AdNetworkClient host;

  public AdListUpdater(@NonNull AdNetworkClient host) {
    this.host = host;
  }

  public final void removeAdsForListener(Resource resource) {
    AdNetworkClient client = this.host;
    // ids of the ads to be removed.
    final ArrayList<CcId> ccids0 = new ArrayList<>();
    {
      // Ids come from this read taken outside the lock, and the removal below works on whatever
      // snapshot is current once the lock is held, matching ads by id only.
      AdSnapshot storedData = client.store.snapshot();
      ArrayList<AdDetails> allAds = storedData.readiness.items;
      for (AdDetails ad : allAds) {
        for (Resource request : ad.pendingOperations) {
          if (request.equals(resource)) {
            ccids0.add(ad.ccId);
            // The break adds an ad's id once even when the resource appears several times in its
            // pending operations.
            break;
          }
        }
      }
    }
    ArrayList<AdDetails> removedAds = new ArrayList<>();
    {
      AdStore store = client.store;
      AdSnapshot oldSnapshot, newSnapshot;
      AdUpdate update;
      ArrayList<SnapshotObserver> observers;
      synchronized (store.lock) {
        oldSnapshot = store.snapshot;
        // Copies are edited so the old snapshot's own list and map are left unchanged.
        ArrayList<AdDetails> mutableAdDetails = new ArrayList<>(oldSnapshot.readiness.items);
        HashMap mutableAdDetailsMap = new HashMap<>(oldSnapshot.readiness.timestamps);
        removedAds.clear();
        // collect the ads with a matching id.
        for (AdDetails info : mutableAdDetails) {
          if (ccids0.contains(info.ccId)) {
            removedAds.add(info);
          }
        }
        mutableAdDetails.removeAll(removedAds);
        // Also clear the corresponding map entries, if any.
        // (will not remove anything if the key cannot be found in the map.)
        for (CcId ccid : ccids0) {
          mutableAdDetailsMap.remove(ccid);
        }
        // The score entries are passed on as the same object the old snapshot holds.
        Map<String, List<AdScore>> entriesByIndex = oldSnapshot.readiness.entriesByKey;
        AdReadiness nextReadiness =
            new AdReadiness(mutableAdDetails, mutableAdDetailsMap, entriesByIndex);
        update = oldSnapshot.update;
        // The new snapshot keeps the old update and takes a fresh timestamp.
        newSnapshot = new AdSnapshot(nextReadiness, update, System.currentTimeMillis());
        store.snapshot = newSnapshot;
        store.history.record(newSnapshot);
        observers = store.observers.getAll();
      }
      if (oldSnapshot.update != update && update != null) {
        for (SnapshotObserver observer : observers) {
          observer.onSnapshot(newSnapshot);
        }
      }
    }
    // remove the cached responses of the removed ads
    for (AdDetails removedAd : removedAds) {
      // The cache key is built from the placement id, so two removed ads with the same placement
      // delete the same key.
      client.responseCache.delete(removedAd.placementId + ".response.json");
    }
  }
}
