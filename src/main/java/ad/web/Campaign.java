/*
 * Reads a campaign object of the zone answer. The ids, trace mode, ec and shzi are copied once at
 * construction, while the conversion-tracking query names are read from the kept JSON on each
 * call.
 */
package ad.web;

import org.json.JSONObject;

/**
 * The campaign of a creative: ids and the conversion-tracking names that the page reads.
 */
public final class Campaign {
    public final JSONObject json;
    public final String campaignId;
    public final String adMediaId;
    public final String conversionTraceMode;
    public final String ec;
    public final String shzi;

    public Campaign(JSONObject json) {
        this.json = json;
        campaignId = json.optString("campaign_id");
        adMediaId = json.optString("ad_media_id");
        conversionTraceMode = json.optString("conversion_trace_mode");
        ec = json.optString("ec");
        shzi = json.optString("shzi");
    }

    /**
     * Like the other query-name getters, this returns "" when its key is absent, because optString
     * defaults to the empty string.
     */
    public String getCtidQueryName() {
        return json.optString("ct_ctid_query_name");
    }

    public String getAmidQueryName() {
        return json.optString("ct_amid_query_name");
    }

    public String getAdidQueryName() {
        return json.optString("ct_adid_query_name");
    }

    public String getCbQueryName() {
        return json.optString("ct_cb_query_name");
    }

    public String getHzidQueryName() {
        return json.optString("ct_hzid_query_name");
    }
}
