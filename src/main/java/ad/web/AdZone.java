/*
 * Wraps a zone object of the zone answer and reads each value from it on every call. Absent keys
 * give "" for strings, false for flags and 0 for the skip delay.
 */
package ad.web;

import org.json.JSONObject;

/**
 * A zone (placement) as the zone answer describes it.
 */
public final class AdZone {
    public final JSONObject json;

    public AdZone(JSONObject json) {
        this.json = json;
    }

    public String getZoneId() {
        return json.optString("zone_id");
    }

    /**
     * Falls back to the zone id when zone_name is absent.
     */
    public String getZoneName() {
        return json.optString("zone_name", getZoneId());
    }

    public boolean isDefaultMute() {
        return json.optBoolean("default_mute");
    }

    public boolean isSkipAllowed() {
        return json.optBoolean("allowed_skip");
    }

    public int getSkippableAfterSec() {
        return json.optInt("skippable_after_sec");
    }
}
