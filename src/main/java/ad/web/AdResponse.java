/*
 * Read access to an ad's id, its settings and a JSON form.
 */
package ad.web;

import org.json.JSONObject;

public interface AdResponse {
    AdSettings getConfig();

    String getId();

    JSONObject toJson();
}
