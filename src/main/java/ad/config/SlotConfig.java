/*
 * Carries one slot's settings in final fields filled by the constructor; AdUpdate.parse builds one
 * for each entry of the server's slotConfigs array.
 */
package ad.config;

import androidx.annotation.NonNull;

import ad.container.AdFormat2;

import java.util.List;

/** The server's settings for one ad slot. */
public final class SlotConfig {
    @NonNull public final String slotId;
    /**
     * Kept as passed, so the list can still change through its other holders; parse fills it in
     * the order of the server's codes.
     */
    @NonNull public final List<AdFormat2> formats;
    public final boolean requestFromServer;
    public final double suppressRate;
    public final boolean restrictedAllowed;
    public final int soundSetting;

    public SlotConfig(@NonNull String slotId, @NonNull List<AdFormat2> formats, boolean requestFromServer,
                      double suppressRate, boolean restrictedAllowed, int soundSetting) {
        this.slotId = slotId;
        this.formats = formats;
        this.requestFromServer = requestFromServer;
        this.suppressRate = suppressRate;
        this.restrictedAllowed = restrictedAllowed;
        this.soundSetting = soundSetting;
    }
}
