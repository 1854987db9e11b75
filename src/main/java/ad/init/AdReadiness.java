package ad.init;

import androidx.annotation.NonNull;

import ad.container.AdFormat;
import ad.load.AdLoadStatus;
import app.ad.model.AdDetails;
import app.ad.model.AdScore;
import app.ad.model.CcId;
import app.ad.model.Resource;
import app.state.HostState;
import storage.file.FileStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 Holds loaded ad decisions together with their timestamps and scores.
 */
public final class AdReadiness {

    /**
     Determines how ready an ad is for display, given the load state of its resources.
     @param ad an ad about to be deployed
     @param fileStore the store the ad's resources are loaded from
     @return the ad together with its readiness code
     */
    @NonNull public static AdDecision decide(
            @NonNull AdDetails ad,
            @NonNull FileStore fileStore
    ) {
        // The main resource is loaded apart from the others because its state alone decides codes
        // 2 to 4.
        AdLoadStatus mainImageResult = fileStore.loadFile(ad.mainImage);
        List<AdLoadStatus> binaryResults = new ArrayList<>();
        for (Resource resource : ad.pendingOperations) {
            // Compared by reference, so only the exact main resource object is skipped.
            if (ad.mainImage != resource) {
                binaryResults.add(fileStore.loadFile(resource));
            }
        }

        boolean othersComplete = true;
        for (AdLoadStatus result : binaryResults) {
            if (!result.isComplete()) {
                othersComplete = false;
                break;
            }
        }

        // Codes rise with readiness: 1 a secondary resource is missing, 2 main missing, 3 movie
        // can start, 4 all loaded. Secondary resources are checked first, so they override a
        // complete main resource.
        int statusCode;
        if (!othersComplete) {
            statusCode = 1; // some secondary resource is not loaded yet
        } else if (mainImageResult.isComplete()) {
            statusCode = 4; // every resource is loaded
        } else if (ad.adFormat == AdFormat.MOVIE && ad.movieLoadMode == 3) {
            statusCode = 3; // the movie may start before it is fully loaded
        } else if (ad.adFormat == AdFormat.MOVIE && ad.movieLoadMode == 2 && ad.partialLoad != null) {
            HostState<Integer> state = mainImageResult.getState();
            // isSuccess is checked before value; e.g. requiredSize 1000 with 1500 loaded gives 3,
            // with 800 loaded gives 2.
            if (state.isSuccess && state.value >= ad.partialLoad.requiredSize) {
                statusCode = 3; // enough of the movie is loaded to start
            } else {
                statusCode = 2;
            }
        } else {
            statusCode = 2; // the main resource is not loaded yet
        }
        return new AdDecision(ad, statusCode);
    }

    /**
     Create an AdReadiness
     @param ads ad decisions
     @param expirationTimesApp timestamps by id
     @param entriesByKey scores by key
     */
    public AdReadiness(
            @NonNull ArrayList ads,
            @NonNull HashMap expirationTimesApp,
            Map entriesByKey
    ) {
        this.items = ads;
        this.timestamps = expirationTimesApp;
        this.entriesByKey = entriesByKey;
    }

    /** timestamps */
    @NonNull public Map<CcId, Long> timestamps;
    @NonNull public final ArrayList items;
    public Map<String, List<AdScore>> entriesByKey;
}
