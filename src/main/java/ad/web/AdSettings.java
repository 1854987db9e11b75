package ad.web;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The SDK settings of a zone answer: log and click endpoints, view-log timing, allowed hosts.
 */
public final class AdSettings {
    public final String logClickUrl;
    public final String viewLogUrl;
    public final int viewLogInterval;
    /** Days a sent view log is kept; handed to ViewLogManager.addEntry. */
    public final int viewLogOption;
    public final String clickProxy;
    public final String[] allowedHosts;

    public AdSettings(JSONObject json) {
        logClickUrl = json.optString("log_click_url");
        viewLogUrl = json.optString("view_log_url");
        viewLogInterval = json.optInt("view_log_interval");
        viewLogOption = json.optInt("view_log_purge_days");
        clickProxy = json.optString("click_proxy");
        JSONArray hosts = json.optJSONArray("allowed_hosts");
        allowedHosts = new String[hosts == null ? 0 : hosts.length()];
        for (int i = 0; i < allowedHosts.length; i++) {
            allowedHosts[i] = hosts.optString(i);
        }
    }

    public String getClickProxy() {
        return clickProxy;
    }

    public String[] getAllowedHosts() {
        return allowedHosts;
    }
}
