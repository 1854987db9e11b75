/*
 * Wraps a creative object of the zone answer and reads each value from the kept JSON on call, with
 * 0 for absent ints and "" for absent strings. The asset id names the zip file in SyncTask, and
 * the creative id names the video file in VideoEntryCache.
 */
package ad.web;

import org.json.JSONObject;

/**
 * One creative of a zone: its campaign, the zip of its page and its video.
 */
public final class Creative {
    public final JSONObject json;
    public final Campaign campaign;

    public Creative(JSONObject json, Campaign campaign) {
        this.json = json;
        this.campaign = campaign;
    }

    public Campaign getCampaign() {
        return campaign;
    }

    public String getCreativeId() {
        return json.optString("creative_id");
    }

    public int getLogId() {
        return json.optInt("log_id");
    }

    public String getViewCompletedTrackingUrl() {
        return json.optString("view_completed_tracking_url");
    }

    public int getForceViewSeconds() {
        return json.optInt("force_view_seconds");
    }

    public int getAssetId() {
        return json.optInt("asset_id");
    }

    public String getZipUrl() {
        return json.optString("html_zip_url");
    }

    public String getVideoUrl() {
        return json.optString("video_url");
    }
}
