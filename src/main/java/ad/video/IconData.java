/*
 * Parses one icon entry from JSON into public fields, starting from defaults of a 32x32 size, a
 * right/bottom position, a zero offset and a duration of -1. Size and position from the JSON
 * replace the defaults only when they are positive or non-empty. The resource object decides the
 * content: an html type stores markup, and any other type stores a source URL. A missing required
 * key makes the constructor throw JSONException.
 */
package ad.video;

import app.ads3.AdUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IconData {
    public String type;
    public String src;
    public String html;
    public String clickThrough;
    public String[] clickTrackingUrls;
    public String[] viewTrackingUrls;
    public String xPosition;
    public String yPosition;
    public int height = 32;
    public int width = 32;
    public int offset;
    public int duration;

    public IconData(JSONObject json) throws JSONException {
        this.xPosition = "right";
        this.yPosition = "bottom";
        this.offset = 0;
        this.duration = -1;
        // The value is discarded, but the call still throws when "program" is absent, so the key
        // is required.
        json.getString("program");
        // width and height are required keys; a value of 0 or less keeps the default of 32.
        int width = json.getInt("width");
        if (width > 0) {
            this.width = width;
        }

        int height = json.getInt("height");
        if (height > 0) {
            this.height = height;
        }

        String xPosition = json.getString("xPosition");
        if (!AdUtils.isNullOrEmpty(xPosition)) {
            this.xPosition = xPosition;
        }

        String yPosition = json.getString("yPosition");
        if (!AdUtils.isNullOrEmpty(yPosition)) {
            this.yPosition = yPosition;
        }

        JSONObject resource = json.getJSONObject("resource");
        this.type = resource.getString("type");
        // Exactly one of html and src is set, chosen by the same type string stored above.
        if (resource.getString("type").equals("html")) {
            this.html = resource.getString("html");
        } else {
            this.src = resource.getString("src");
        }

        if (json.has("offset")) {
            this.offset = json.getInt("offset");
        }

        if (json.has("duration")) {
            int duration = json.getInt("duration");
            // For example, a duration of 0 leaves the field at -1, while 15 sets it to 15.
            if (duration != 0) {
                this.duration = duration;
            }
        }

        JSONArray vtUrls;
        int i;
        // Without this key the field stays null. An empty JSON array gives an empty String array.
        if (json.has("viewTracking")) {
            vtUrls = json.getJSONArray("viewTracking");
            String[] ctUrlArray = new String[vtUrls.length()];
            if (vtUrls.length() > 0) {
                for (i = 0; i < vtUrls.length(); ++i) {
                    ctUrlArray[i] = vtUrls.getString(i);
                }
            }

            this.viewTrackingUrls = ctUrlArray;
        }

        // clickThrough is required even though both tracking lists are optional.
        this.clickThrough = json.getString("clickThrough");
        if (json.has("clickTracking") && !json.isNull("clickTracking")) {
            vtUrls = json.getJSONArray("clickTracking");
            String[] ctUrlArray = new String[vtUrls.length()];
            if (vtUrls.length() > 0) {
                for (i = 0; i < vtUrls.length(); ++i) {
                    ctUrlArray[i] = vtUrls.getString(i);
                }
            }

            this.clickTrackingUrls = ctUrlArray;
        }

    }
}
