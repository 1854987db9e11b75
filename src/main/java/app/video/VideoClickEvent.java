/*
 * Builds a report event that also carries a list of acquired ids and a click action code, and adds
 * both to the base JSON.
 */
package app.video;

import app.net2.ReportEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoClickEvent extends ReportEvent {

    public final ArrayList<Integer> acquiredIds;
    public final int videoClickAction;

    public static final class Builder extends ReportEvent.Builder<VideoClickEvent.Builder> {

        public ArrayList<Integer> acquiredIds;
        public int videoClickAction;

        @Override
        public final ReportEvent build() {
            return new VideoClickEvent(this);
        }
    }

    public VideoClickEvent(VideoClickEvent.Builder builder) {
        super(builder);
        this.acquiredIds = builder.acquiredIds;
        this.videoClickAction = builder.videoClickAction;
    }

    @Override
    public final JSONObject toJson() {
        try {
            JSONObject json = super.toJson();
            // Both fields are written after the base fields, so they replace any base keys with
            // the same names.
            json.put("acquiredIds", new JSONArray(this.acquiredIds));
            json.put("videoClickAction", this.videoClickAction);
            return json;
        } catch (JSONException e) {
            // Rethrown unchanged without declaring the checked exception
            throw sneakyThrow(e);
        }
    }

    /**
     * Because T is inferred as an unchecked type at the call site, the cast is erased and the
     * original checked exception propagates unwrapped. The RuntimeException return type only lets
     * callers write "throw".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
