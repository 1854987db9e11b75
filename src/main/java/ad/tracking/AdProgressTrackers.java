/*
 * Builds the whole tracker list for one ad at construction. The first two entries always watch the
 * impression and viewable-impression thresholds. After them comes one play-time tracker for each
 * distinct threshold taken from the fixed impression constants, the ad's pixel conditions, its
 * score conditions and, for movie ads, three quartile points. The quartile thresholds are also
 * kept in fields, so a listener can compare a reached threshold against them.
 */
package ad.tracking;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashSet;

import ad.container.AdController;
import ad.container.AdFormat;
import app.ad.model.AdDetails;
import logging.AdLogger;
import condition.Condition;
import condition.ScoreCondition;
import ad.beacon.ViewabilityThreshold;

public final class AdProgressTrackers {

    @NonNull
    public final ArrayList trackers;
    public final ViewabilityThreshold firstQuartile;
    public final ViewabilityThreshold midpoint;
    public final ViewabilityThreshold thirdQuartile;

    public AdProgressTrackers(@NonNull AdDetails ad, @NonNull AdLogger rtc,
            @NonNull AdController session) {
        ArrayList trackers = new ArrayList();
        trackers.add(new ProgressTracker(rtc, ad.impressionCondition.threshold, new ImpressionListener(session), ad.ccId));
        trackers.add(new ProgressTracker(rtc, ad.viewableImpressionCondition.threshold, new ViewableImpressionListener(session), ad.ccId));
        // These stay null unless the movie branch below runs, so readers of the quartile fields
        // must allow for null.
        ViewabilityThreshold firstQuartile = null, midpoint = null, thirdQuartile = null;
        // Because this is a set, a threshold shared by the constants, pixels, scores or quartiles
        // gives only one tracker; what counts as the same is decided by ViewabilityThreshold
        // equality.
        final HashSet<ViewabilityThreshold> set = new HashSet<>();
        set.add(ViewabilityThresholds.IMPRESSION_ZERO);
        set.add(ViewabilityThresholds.IMPRESSION_HALF);
        set.add(ViewabilityThresholds.IMPRESSION_FULL);
        // Pixel and score conditions without a threshold are skipped here and get no tracker.
        final HashSet<ViewabilityThreshold> s = new HashSet<>();
        if (ad.ccIds != null) {
            for (Condition pixel : ad.ccIds) {
                if (pixel.threshold != null) {
                    s.add(pixel.threshold);
                }
            }
        }
        if (ad.scores != null) {
            for (ScoreCondition event : ad.scores) {
                final ViewabilityThreshold vt = event.threshold;
                if (vt != null) {
                    s.add(vt);
                }
            }
        }
        set.addAll(s);
        // Quartile thresholds only for movie ads with a positive length.
        if (ad.adFormat == AdFormat.MOVIE && ad.durationMs.intValue() > 0) {
            // Integer division. For example, durationMs 10000 gives 2500, 5000 and 7500. The 3L
            // makes the multiplication long, so it cannot overflow int.
            firstQuartile = new ViewabilityThreshold(1, 3,
                    ad.durationMs.intValue() / 4, 0.0);
            midpoint = new ViewabilityThreshold(1, 3,
                    ad.durationMs.intValue() / 2, 0.0);
            thirdQuartile = new ViewabilityThreshold(1, 3,
                    3L * ad.durationMs.intValue() / 4, 0.0);
            set.add(firstQuartile);
            set.add(midpoint);
            set.add(thirdQuartile);
        }
        // HashSet order is unspecified, so these trackers follow the two fixed ones in no set
        // order; each one gets its own PlayTimeBeaconListener on the same session.
        for (ViewabilityThreshold treshold : set) {
            trackers.add(new ProgressTracker(rtc, treshold, new PlayTimeBeaconListener(session), ad.ccId));
        }

        this.trackers = trackers;
        this.firstQuartile = firstQuartile;
        this.midpoint = midpoint;
        this.thirdQuartile = thirdQuartile;
    }

}
