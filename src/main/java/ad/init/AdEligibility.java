package ad.init;

import androidx.annotation.NonNull;

import ad.container.AdFormat;
import ad.container.AdFormat2;
import app.ad.model.AdDetails;

/** Whether a creative may run at a time and in a slot. */
public final class AdEligibility {
    private AdEligibility() {}

    public static boolean isWithinPeriod(@NonNull AdDetails creative, long now) {
        return creative.startTimestampMs <= now && now <= creative.expireTimestampMs;
    }

    /**
     * A rewarded slot takes movies only, a custom layout slot needs the creative's layout for the
     * slot, and the creative's own slot lists may shut it out.
     */
    public static boolean supportsSlot(@NonNull AdFormat2 format, @NonNull AdDetails creative, @NonNull String slotId) {
        if (creative.excludedSlotIds != null && creative.excludedSlotIds.contains(slotId)) return false;
        if (creative.includedSlotIds != null && !creative.includedSlotIds.contains(slotId)) return false;
        switch (format) {
            case VIDEO_REWARD:
                return creative.adFormat == AdFormat.MOVIE;
            case CUSTOM_LAYOUT:
                return AdDetails.findSlotInfo(creative, slotId) != null
                        && AdDetails.findSlotInfo(creative, slotId).layoutConfig != null;
            default:
                return true;
        }
    }
}
