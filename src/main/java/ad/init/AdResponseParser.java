/*
 * Turns one creative's details JSON into an AdDetails and throws JSONException on any required key
 * that is missing or of the wrong type. One list of Resource entries is passed through every
 * helper. resource() finds entries by URL, so the movie, extra resources and layout images each
 * appear once, while HTML files are appended with their names. Absent sections (beacons, trackers,
 * triggers, slots, screens) become empty lists, but absent slot id lists stay null. A custom
 * layout is parsed by layout() for each slot and each screen side, and layout() also reads the
 * layout's display conditions and click areas.
 */
package ad.init;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.beacon.ViewabilityThreshold;
import ad.container.AdFormat;
import ad.container.AdFormat2;
import ad.event.AdEventType;
import ad.event.EventTrigger;
import ad.slot.SlotInfo;
import ad.slot.SlotOption;
import animation.AnimationResource;
import app.ad.model.AdDetails;
import app.ad.model.CcId;
import app.ad.model.PartialLoad;
import app.ad.model.PlayerConfig;
import app.ad.model.Resource;
import condition.Condition;
import condition.ScoreCondition;
import creative.AdSource;
import layout.custom.CustomLayoutCondition;
import layout.custom.CustomLayoutConfig;
import layout.custom.CustomLayoutItem;
import layout.custom.CustomLayoutObject;
import layout.custom.CustomLayoutObjectAnimatedImage;
import layout.custom.CustomLayoutObjectCarousel;
import layout.custom.CustomLayoutObjectCountCircle;
import layout.custom.CustomLayoutObjectProgressBar;
import layout.custom.CustomLayoutObjectText;
import layout.custom.HitResult;
import layout.custom.Restriction;
import media.AdResource;
import model.CallbackAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads a creative as the ad server sends it. Every file the creative shows (its movie, images
 * and layout images) ends up in its resource list, so that it is downloaded before it shows.
 */
public final class AdResponseParser {
    private AdResponseParser() {}

    @NonNull
    public static AdDetails parseDetails(@NonNull JSONObject json) throws JSONException {
        // The movie URL is added first, so the main resource is always the first entry of this
        // list.
        ArrayList<Resource> files = new ArrayList<>();
        JSONObject movie = json.getJSONObject("movie");
        Resource main = resource(movie.getString("url"), files);
        // optJSONArray gives null both when the key is absent and when its value is not an array.
        JSONArray extra = json.optJSONArray("resources");
        if (extra != null) {
            // An extra URL equal to one already listed (for example the movie's) returns the
            // existing entry and is not added again.
            for (int i = 0; i < extra.length(); i++) resource(extra.getString(i), files);
        }
        JSONArray cc = json.getJSONArray("ccId");
        // Needs at least three integers. A shorter array throws JSONException.
        CcId ccId = new CcId(cc.getInt(0), cc.getInt(1), cc.getInt(2));
        ArrayList<Condition> beacons = new ArrayList<>();
        JSONArray beaconArray = json.optJSONArray("beacons");
        if (beaconArray != null) {
            for (int i = 0; i < beaconArray.length(); i++) beacons.add(condition(beaconArray.getJSONObject(i)));
        }
        ArrayList<ScoreCondition> trackers = new ArrayList<>();
        JSONArray trackerArray = json.optJSONArray("trackers");
        if (trackerArray != null) {
            for (int i = 0; i < trackerArray.length(); i++) {
                JSONObject t = trackerArray.getJSONObject(i);
                // "threshold" must hold four values (see threshold()).
                trackers.add(new ScoreCondition(threshold(t.getJSONArray("threshold")), t.getString("url")));
            }
        }
        ArrayList<EventTrigger> triggers = new ArrayList<>();
        JSONArray triggerArray = json.optJSONArray("triggers");
        if (triggerArray != null) {
            for (int i = 0; i < triggerArray.length(); i++) {
                JSONObject t = triggerArray.getJSONObject(i);
                // Each event code is compared with every enum value. Event 4 gives a CLICK_BEACON
                // trigger, while a code no value has, such as 11, adds no trigger and raises no
                // error.
                for (AdEventType type : AdEventType.values()) {
                    if (type.code == t.getInt("event")) triggers.add(new EventTrigger(type, t.getString("url")));
                }
            }
        }
        ArrayList<SlotInfo> slots = new ArrayList<>();
        JSONArray slotArray = json.optJSONArray("slots");
        if (slotArray != null) {
            for (int i = 0; i < slotArray.length(); i++) {
                JSONObject s = slotArray.getJSONObject(i);
                JSONObject layout = s.optJSONObject("layout");
                // A missing endAction gives 1. A slot with no "layout" gets a null layout.
                slots.add(new SlotInfo(s.getString("slotId"), layout == null ? null : layout(layout, files),
                        new SlotOption(s.optInt("endAction", 1))));
            }
        }
        ArrayList<AdResource> screens = new ArrayList<>();
        JSONArray screenArray = json.optJSONArray("screens");
        if (screenArray != null) {
            for (int i = 0; i < screenArray.length(); i++) {
                JSONObject s = screenArray.getJSONObject(i);
                AdFormat2 format = null;
                // The last enum value with a matching code wins. If none matches, the screen is
                // skipped below, but the files its layouts added stay in the resource list.
                for (AdFormat2 f : AdFormat2.values()) {
                    if (f.code == s.getInt("format")) format = f;
                }
                JSONObject secondary = s.optJSONObject("secondary");
                // The background string defaults to "FF000000". "primary" is required and
                // "secondary" is optional.
                AdSource source = new AdSource(s.optString("background", "FF000000"),
                        screen(s.getJSONObject("primary"), files), secondary == null ? null : screen(secondary, files));
                if (format != null) screens.add(new AdResource(format, source));
            }
        }
        // The same key feeds two objects: PlayerConfig takes the seconds, and the CallbackAdapter
        // takes milliseconds, so 5 becomes 5000. Multiplying by 1000L does the math in long.
        PlayerConfig playerConfig = movie.has("stallTimeoutSec") ? new PlayerConfig(movie.getInt("stallTimeoutSec")) : null;
        CallbackAdapter stall = movie.has("stallTimeoutSec")
                ? new CallbackAdapter(movie.getInt("stallTimeoutSec") * 1000L, null) : null;
        // A format of "ping" gives PING, and any other value or none gives MOVIE. Missing start
        // and end become 0 and Long.MAX_VALUE, so AdEligibility.isWithinPeriod passes for any now
        // from 0 up. Version defaults to 1, width, height and ttlSec to 0, and a missing
        // impressionTimeoutMs is passed as null.
        return new AdDetails(json.getString("adId"),
                "ping".equals(json.optString("format")) ? AdFormat.PING : AdFormat.MOVIE,
                json.getString("placementId"), json.optLong("start", 0L), ccId, json.optLong("end", Long.MAX_VALUE),
                json.getInt("duration"), json.optInt("width"), json.optInt("height"), playerConfig, stall,
                json.optInt("version", 1), optString(json, "landingUrl"), null, null, null, json.optInt("ttlSec"),
                main, null, null, null, null, optString(json, "clickUrl"), null, new ArrayList(), new ArrayList(),
                trackers, 0.0, condition(json.getJSONObject("impression")),
                condition(json.getJSONObject("viewableImpression")), beacons, null, null, files,
                movie.optInt("cacheMode", 1),
                movie.has("requiredSize") ? new PartialLoad(movie.getLong("requiredSize")) : null, slots,
                strings(json.optJSONArray("excludedSlotIds")), strings(json.optJSONArray("includedSlotIds")), triggers,
                json.has("impressionTimeoutMs") ? json.getLong("impressionTimeoutMs") : null, screens);
    }

    @Nullable
    private static String optString(JSONObject json, String key) {
        // isNull is true for a missing key and for JSON null. Without this check, optString would
        // turn a JSON null into the text "null" rather than null.
        return json.isNull(key) ? null : json.optString(key, null);
    }

    @Nullable
    private static ArrayList<String> strings(@Nullable JSONArray array) throws JSONException {
        // Absent lists stay null rather than empty. supportsSlot treats a null included list as
        // allowing every slot, but an empty one as allowing none.
        if (array == null) return null;
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
        return list;
    }

    /**
     * Linear search on exact URL text. New entries start with zero numbers and no name.
     */
    private static Resource resource(String url, ArrayList<Resource> files) {
        for (Resource r : files) {
            if (r.url.equals(url)) return r;
        }
        Resource r = new Resource(0, 0, url, null);
        files.add(r);
        return r;
    }

    private static ViewabilityThreshold threshold(JSONArray t) throws JSONException {
        // Reads int, int, long and double at indexes 0 to 3. A shorter array throws.
        return new ViewabilityThreshold(t.getInt(0), t.getInt(1), t.getLong(2), t.getDouble(3));
    }

    private static Condition condition(JSONObject json) throws JSONException {
        // Both "threshold" and "eventCode" are required.
        return new Condition(threshold(json.getJSONArray("threshold")), json.getInt("eventCode"));
    }

    private static AdSource.Screen screen(JSONObject json, ArrayList<Resource> files) throws JSONException {
        // mode defaults to 1, forceSkipWebViewClick to false, and "layout" is required.
        return new AdSource.Screen(new AdSource.Layout(json.optInt("mode", 1), json.optBoolean("forceSkipWebViewClick"),
                layout(json.getJSONObject("layout"), files)));
    }

    @Nullable
    private static CustomLayoutCondition layoutCondition(@Nullable JSONObject json) throws JSONException {
        // A null object gives a null condition. Without "time" the restriction is null, and a
        // missing min or max is passed as null. sound and playback default to 0.
        if (json == null) return null;
        JSONObject range = json.optJSONObject("time");
        Restriction restriction = range == null ? null : new Restriction(range.getInt("type"),
                range.has("min") ? range.getInt("min") : null, range.has("max") ? range.getInt("max") : null);
        return new CustomLayoutCondition(restriction, json.optInt("sound"), json.optInt("playback"));
    }

    /** The resources at urls, each also in the creative's file list. */
    private static ArrayList<Resource> resources(JSONArray urls, ArrayList<Resource> files) throws JSONException {
        ArrayList<Resource> list = new ArrayList<>();
        for (int i = 0; i < urls.length(); i++) list.add(resource(urls.getString(i), files));
        return list;
    }

    /**
     * A custom layout: objects are stored with kind = ordinal + 1 (1 text, 2 image, 3 movie, 4 HTML, 5 animated
     * image, 6 progress bar, 7 count circle, 8 carousel). An HTML object's files ({url, name}) are saved under their
     * name, which its markup names as {{resource:name}}.
     */
    private static CustomLayoutConfig layout(JSONObject json, ArrayList<Resource> files) throws JSONException {
        // The kind number is passed through as given and is not checked against which of the
        // objects below are present.
        ArrayList<CustomLayoutItem> objects = new ArrayList<>();
        JSONArray objectArray = json.getJSONArray("objects");
        for (int i = 0; i < objectArray.length(); i++) {
            JSONObject o = objectArray.getJSONObject(i);
            int kind = o.getInt("kind");
            JSONObject text = o.optJSONObject("text");
            // fontSize and padding are null when absent. The colors default to "FFFFFFFF" and
            // "00000000", and gravity to 1.
            CustomLayoutObjectText textObject = text == null ? null : new CustomLayoutObjectText(text.getString("text"),
                    text.optString("color", "FFFFFFFF"), text.optString("background", "00000000"),
                    text.optInt("gravity", 1), text.optBoolean("frame"), text.optBoolean("bold"),
                    text.has("fontSize") ? text.getInt("fontSize") : null,
                    text.has("padding") ? text.getInt("padding") : null);
            Resource image = o.has("image") ? resource(o.getString("image"), files) : null;
            JSONObject bar = o.optJSONObject("progressBar");
            CustomLayoutObjectProgressBar progressBar = bar == null ? null : new CustomLayoutObjectProgressBar(
                    resource(bar.getString("foreground"), files), resource(bar.getString("background"), files));
            JSONObject html = o.optJSONObject("html");
            ArrayList<Resource> htmlFiles = new ArrayList<>();
            JSONArray htmlArray = html == null ? null : html.optJSONArray("resources");
            // The null check inside the loop condition lets an object without HTML, or HTML
            // without "resources", skip the loop.
            for (int j = 0; htmlArray != null && j < htmlArray.length(); j++) {
                JSONObject r = htmlArray.getJSONObject(j);
                // These entries are built directly, not through resource(), so a URL already in
                // the list is added again, this time with its name.
                htmlFiles.add(new Resource(0, 0, r.getString("url"), r.getString("name")));
            }
            // Added to the creative's list so that HTML files are fetched with the rest of the
            // files.
            files.addAll(htmlFiles);
            AnimationResource lottie = html == null ? null
                    : new AnimationResource(html.getString("html"), html.getInt("width"), htmlFiles);
            JSONObject animated = o.optJSONObject("animatedImage");
            CustomLayoutObjectAnimatedImage animatedImage = animated == null ? null : new CustomLayoutObjectAnimatedImage(
                    animated.optBoolean("repeated"), resources(animated.getJSONArray("images"), files),
                    animated.getInt("periodMs"));
            JSONObject circle = o.optJSONObject("countCircle");
            CustomLayoutObjectCountCircle countCircle = circle == null ? null : new CustomLayoutObjectCountCircle(
                    circle.getString("remaining"), circle.getString("background"), circle.getString("progress"),
                    circle.getString("text"));
            JSONObject carousel = o.optJSONObject("carousel");
            CustomLayoutObjectCarousel carouselObject = carousel == null ? null : new CustomLayoutObjectCarousel(
                    optString(carousel, "background"), resources(carousel.getJSONArray("images"), files));
            CustomLayoutObject object = new CustomLayoutObject(kind, textObject, image, lottie, animatedImage,
                    progressBar, countCircle, carouselObject);
            // x, y, w and h are required. z and opacity default to 0, and "condition" is optional.
            objects.add(new CustomLayoutItem(object, o.getInt("x"), o.getInt("y"), o.optInt("z"), o.getInt("w"),
                    o.getInt("h"), layoutCondition(o.optJSONObject("condition")), o.optInt("opacity")));
        }
        ArrayList<HitResult> clicks = new ArrayList<>();
        JSONArray clickArray = json.optJSONArray("clicks");
        if (clickArray != null) {
            for (int i = 0; i < clickArray.length(); i++) {
                JSONObject c = clickArray.getJSONObject(i);
                // A click area's URL is null when absent or JSON null. "action", x, y, w and h are
                // required.
                clicks.add(new HitResult(c.getInt("action"), optString(c, "url"),
                        layoutCondition(c.optJSONObject("condition")), c.getInt("x"), c.getInt("y"), c.getInt("w"),
                        c.getInt("h"), c.optInt("z")));
            }
        }
        // Both "width" and "height" are required. They give the layout's own size, apart from the
        // sizes of its items.
        return new CustomLayoutConfig(json.getInt("width"), json.getInt("height"), objects, clicks);
    }
}
