/*
 * Adds nothing to HtmlCard; the JSON object and any InstantiationException pass straight through.
 */
package ad.video;

import org.json.JSONObject;

public final class VideoJsonInfo extends HtmlCard {
    public VideoJsonInfo(JSONObject jsonObject) throws InstantiationException {
        super(jsonObject);
    }
}
