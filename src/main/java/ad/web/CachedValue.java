/*
 * Parses one zone answer into its settings, zone and creative (with its campaign) and keeps the
 * raw text for SyncController.persist. SyncTask and VideoEntryCache.prefetchVideos fill in the zip
 * and video paths later.
 */
package ad.web;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A zone answer as synced: settings, zone, creative, and where its zip and video were saved.
 */
public final class CachedValue {
    public final String raw;
    public final AdSettings settings;
    public final AdZone zone;
    public final Creative creative;
    public final int deliverTest;
    public String zipPath;
    public String videoPath;

    public CachedValue(String raw) throws JSONException {
        this.raw = raw;
        JSONObject json = new JSONObject(raw);
        // getJSONObject throws JSONException when settings, zone, creative or campaign is missing,
        // so a partial answer is rejected as a whole.
        settings = new AdSettings(json.getJSONObject("settings"));
        zone = new AdZone(json.getJSONObject("zone"));
        creative = new Creative(json.getJSONObject("creative"), new Campaign(json.getJSONObject("campaign")));
        deliverTest = json.optInt("ad_deliver_test");
    }

    public AdSettings getSettings() {
        return settings;
    }

    public int getDeliverTestFlag() {
        return deliverTest;
    }
}
