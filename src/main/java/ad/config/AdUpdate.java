/*
 * Holds the server's ad configuration and builds it from JSON in parse, which turns the slot array
 * into SlotConfig objects, fills optional top-level settings with defaults and turns the two id
 * arrays into sets. Missing required keys make parse throw JSONException instead of returning a
 * partial object: slotConfigs, each slot's slotId and formats, and omid.scriptUrl when omid is
 * present.
 */
package ad.config;

import androidx.annotation.NonNull;

import ad.container.AdFormat2;
import config.OmidConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The app's ad configuration as the server sends it. */
public final class AdUpdate {
    @NonNull public final List<SlotConfig> slotConfigs;
    public final boolean sendViewBeacon;
    public final long ttlMs;
    @NonNull public final Set<Integer> excludedIds;
    @NonNull public final Set<Integer> ignoredErrorCodes;
    /** OMID measurement, or null when the server sends none. */
    public final OmidConfig omidConfig;

    public AdUpdate(@NonNull List<SlotConfig> slotConfigs, boolean sendViewBeacon, long ttlMs,
                    @NonNull Set<Integer> excludedIds, @NonNull Set<Integer> ignoredErrorCodes, OmidConfig omidConfig) {
        this.slotConfigs = slotConfigs;
        this.sendViewBeacon = sendViewBeacon;
        this.ttlMs = ttlMs;
        this.excludedIds = excludedIds;
        this.ignoredErrorCodes = ignoredErrorCodes;
        this.omidConfig = omidConfig;
    }

    /** Reads the configuration JSON of the ad server; slot formats come as AdFormat2 codes. */
    @NonNull
    public static AdUpdate parse(@NonNull JSONObject json) throws JSONException {
        ArrayList<SlotConfig> slots = new ArrayList<>();
        JSONArray slotArray = json.getJSONArray("slotConfigs");
        for (int i = 0; i < slotArray.length(); i++) {
            JSONObject slot = slotArray.getJSONObject(i);
            ArrayList<AdFormat2> formats = new ArrayList<>();
            JSONArray codes = slot.getJSONArray("formats");
            for (int k = 0; k < codes.length(); k++) {
                // Each numeric code is matched against every AdFormat2 value: an unknown code adds
                // nothing, and a code listed twice adds its format twice.
                for (AdFormat2 format : AdFormat2.values()) {
                    if (format.code == codes.getInt(k)) formats.add(format);
                }
            }
            // Optional slot keys default to false for both flags, 0.0 for suppressRate and 1 for
            // soundSetting.
            slots.add(new SlotConfig(slot.getString("slotId"), formats, slot.optBoolean("requestFromServer"),
                    slot.optDouble("suppressRate", 0.0), slot.optBoolean("restrictedAllowed"),
                    slot.optInt("soundSetting", 1)));
        }
        JSONObject omid = json.optJSONObject("omid");
        // Absent keys fall back to defaults: sendViewBeacon is false, ttlMs is 1800000 ms (30
        // minutes), omidConfig is null when there is no omid object, and enabled is false inside
        // it.
        return new AdUpdate(slots, json.optBoolean("sendViewBeacon"), json.optLong("ttlMs", 1800000L),
                intSet(json.optJSONArray("excludedIds")), intSet(json.optJSONArray("ignoredErrorCodes")),
                omid == null ? null : new OmidConfig(omid.getString("scriptUrl"), omid.optBoolean("enabled")));
    }

    /**
     * A missing array gives an empty set rather than null, and repeated ids collapse to one entry.
     */
    private static Set<Integer> intSet(JSONArray array) throws JSONException {
        HashSet<Integer> set = new HashSet<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) set.add(array.getInt(i));
        }
        return set;
    }
}
