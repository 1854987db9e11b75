package app.util;

import helpers.HashCodes;

import android.app.Activity;
import android.media.MediaFormat;
import android.util.TypedValue;
import android.view.Display;

import ad.video.cache.AdParseException;
import ad.video.cache.ClickTracker;
import ad.video.cache.ClickTrackerList;
import ad.video.cache.ClickType;
import ad.video.cache.VideoAd;
import ad.video.cache.VideoEventList;
import ad.video.cache.VideoEventType;
import ad.video.cache.VideoTrackingEvent;

import app.ads3.ApiError;
import app.lifecycle.HelperUtils;

import flags.FeatureFlags;

import crypto.aead.SupplierDefaults;
import crypto.aead.ValueSupplier;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeSet;

import handlers.ClickHandlerHost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared INSTANCE serves all the interfaces this class implements.
 */
public class MediaUtils implements ValueSupplier, ClickHandlerHost, ApiError {

    public static final MediaUtils INSTANCE = new MediaUtils();

    public static StringBuilder createBuilder(String str) {
        return android.support.v4.media.a_2.b(str);
    }

    public static boolean isNullOrEmpty(String str) {
        if (str == null) {
            return true;
        }
        return str.isEmpty();
    }

    /**
     * -1 means "not set", so the key is left off the format entirely.
     */
    public static void setOptionalInteger(MediaFormat mediaFormat, String str, int i) {
        if (i != -1) {
            mediaFormat.setInteger(str, i);
        }
    }

    /**
     * Parses the "crtv" creative JSON. Keys tested with has() are optional, but a missing "video",
     * "track" or "media" object makes getJSONObject/getJSONArray throw JSONException. An
     * AdParseException is thrown for a negative progress offset or when no media file passes the
     * filter.
     */
    public static VideoAd parseVastAd(Activity activity, String str) throws AdParseException, JSONException {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        // Screen aspect ratio as a scaled log value, compared against each media file's ratio
        int log = (int) (Math.log((float) defaultDisplay.getHeight() / width) * 1.0E7d);
        VideoAd videoAd = new VideoAd();
        JSONObject creative = new JSONObject(str).getJSONObject("crtv");
        // Impression URLs are appended to extraUrls in the order given.
        if (creative.has("imp")) {
            JSONArray impressions = creative.getJSONArray("imp");
            if (impressions != null && impressions.length() > 0) {
                for (int i = 0; i < impressions.length(); i++) {
                    String string = impressions.getString(i);
                    videoAd.extraUrls.add(string);
                }
            }
        }
        JSONObject video = creative.getJSONObject("video");
        if (video != null) {
            if (video.has("click")) {
                String clickUrl = video.getString("click");
                if (clickUrl != null) {
                    videoAd.videoUrl = clickUrl;
                }
            }
            JSONObject track = video.getJSONObject("track");
            if (track != null) {
                // Each tracking key that is present becomes one event holding all of its URLs.
                // They are added in a fixed order: start, quartiles, complete, mute/unmute,
                // pause/resume, then the progress entries.
                VideoEventList videoEventList = new VideoEventList();
                if (track.has("start")) {
                    JSONArray startUrls = track.getJSONArray("start");
                    if (startUrls != null) {
                        VideoTrackingEvent videoEvent = new VideoTrackingEvent();
                        videoEvent.event = VideoEventType.START;
                        for (int i2 = 0; i2 < startUrls.length(); i2++) {
                            videoEvent.addUrl(startUrls.getString(i2));
                        }
                        videoEventList.add(videoEvent);
                    }
                }
                if (track.has("firstQuartile")) {
                    JSONArray firstQuartileUrls = track.getJSONArray("firstQuartile");
                    if (firstQuartileUrls != null) {
                        VideoTrackingEvent videoEvent2 = new VideoTrackingEvent();
                        videoEvent2.event = VideoEventType.FIRST_QUARTILE;
                        for (int i3 = 0; i3 < firstQuartileUrls.length(); i3++) {
                            videoEvent2.addUrl(firstQuartileUrls.getString(i3));
                        }
                        videoEventList.add(videoEvent2);
                    }
                }
                if (track.has("midpoint")) {
                    JSONArray midpointUrls = track.getJSONArray("midpoint");
                    if (midpointUrls != null) {
                        VideoTrackingEvent videoEvent3 = new VideoTrackingEvent();
                        videoEvent3.event = VideoEventType.MID_POINT;
                        for (int i4 = 0; i4 < midpointUrls.length(); i4++) {
                            videoEvent3.addUrl(midpointUrls.getString(i4));
                        }
                        videoEventList.add(videoEvent3);
                    }
                }
                if (track.has("thirdQuartile")) {
                    JSONArray thirdQuartileUrls = track.getJSONArray("thirdQuartile");
                    if (thirdQuartileUrls != null) {
                        VideoTrackingEvent videoEvent4 = new VideoTrackingEvent();
                        videoEvent4.event = VideoEventType.THIRD_QUARTILE;
                        for (int i5 = 0; i5 < thirdQuartileUrls.length(); i5++) {
                            videoEvent4.addUrl(thirdQuartileUrls.getString(i5));
                        }
                        videoEventList.add(videoEvent4);
                    }
                }
                if (track.has("complete")) {
                    JSONArray completeUrls = track.getJSONArray("complete");
                    if (completeUrls != null) {
                        VideoTrackingEvent videoEvent5 = new VideoTrackingEvent();
                        videoEvent5.event = VideoEventType.COMPLETED;
                        for (int i6 = 0; i6 < completeUrls.length(); i6++) {
                            videoEvent5.addUrl(completeUrls.getString(i6));
                        }
                        videoEventList.add(videoEvent5);
                    }
                }
                if (track.has("mute")) {
                    JSONArray muteUrls = track.getJSONArray("mute");
                    if (muteUrls != null) {
                        VideoTrackingEvent videoEvent6 = new VideoTrackingEvent();
                        videoEvent6.event = VideoEventType.MUTED;
                        for (int i7 = 0; i7 < muteUrls.length(); i7++) {
                            videoEvent6.addUrl(muteUrls.getString(i7));
                        }
                        videoEventList.add(videoEvent6);
                    }
                }
                if (track.has("unmute")) {
                    JSONArray unmuteUrls = track.getJSONArray("unmute");
                    if (unmuteUrls != null) {
                        VideoTrackingEvent videoEvent7 = new VideoTrackingEvent();
                        videoEvent7.event = VideoEventType.UNMUTED;
                        for (int i8 = 0; i8 < unmuteUrls.length(); i8++) {
                            videoEvent7.addUrl(unmuteUrls.getString(i8));
                        }
                        videoEventList.add(videoEvent7);
                    }
                }
                if (track.has("pause")) {
                    JSONArray pauseUrls = track.getJSONArray("pause");
                    if (pauseUrls != null) {
                        VideoTrackingEvent videoEvent8 = new VideoTrackingEvent();
                        videoEvent8.event = VideoEventType.PAUSE;
                        for (int i9 = 0; i9 < pauseUrls.length(); i9++) {
                            videoEvent8.addUrl(pauseUrls.getString(i9));
                        }
                        videoEventList.add(videoEvent8);
                    }
                }
                if (track.has("resume")) {
                    JSONArray resumeUrls = track.getJSONArray("resume");
                    if (resumeUrls != null) {
                        VideoTrackingEvent videoEvent9 = new VideoTrackingEvent();
                        videoEvent9.event = VideoEventType.RESUME;
                        for (int i10 = 0; i10 < resumeUrls.length(); i10++) {
                            videoEvent9.addUrl(resumeUrls.getString(i10));
                        }
                        videoEventList.add(videoEvent9);
                    }
                }
                if (track.has("progress")) {
                    JSONArray progressEntries = track.getJSONArray("progress");
                    // Every progress entry becomes its own event with an "offset" param. One
                    // negative offset rejects the whole ad.
                    if (progressEntries != null && progressEntries.length() > 0) {
                        for (int i11 = 0; i11 < progressEntries.length(); i11++) {
                            VideoTrackingEvent videoEvent10 = new VideoTrackingEvent();
                            JSONObject progressEntry = progressEntries.getJSONObject(i11);
                            HashMap hashMap = new HashMap();
                            int offset = progressEntry.getInt("offset");
                            if (offset >= 0) {
                                hashMap.put("offset", Integer.valueOf(offset));
                                videoEvent10.event = VideoEventType.PROGRESS;
                                videoEvent10.addUrl(progressEntry.getString("url"));
                                videoEvent10.params = hashMap;
                                videoEventList.add(videoEvent10);
                            } else {
                                throw new AdParseException();
                            }
                        }
                    }
                }
                videoAd.events = videoEventList;
            }
            JSONArray mediaFiles = video.getJSONArray("media");
            if (mediaFiles != null) {
                HashMap hashMap2 = new HashMap();
                for (int i13 = 0; i13 < mediaFiles.length(); i13++) {
                    JSONObject media = mediaFiles.getJSONObject(i13);
                    String delivery = media.getString("deliv");
                    String src = media.getString("src");
                    String type = media.getString("type");
                    int mediaWidth = media.getInt("w");
                    int mediaHeight = media.getInt("h");
                    // Only progressive video/mp4 files with a src and with both sides in 1..4999
                    // are candidates.
                    if (!(delivery == null || !delivery.equals("progressive") || src == null || type == null || !type.equals("video/mp4") || mediaWidth <= 0 || mediaWidth >= 5000 || mediaHeight <= 0 || mediaHeight >= 5000)) {
                        // The key uses the same log scaling as the screen. For 1080 wide by 1920
                        // high, ln(1.7778) × 1e7 gives 5753641. Files with an equal key overwrite
                        // each other, so the last one listed wins.
                        hashMap2.put(Integer.valueOf((int) (Math.log((float) mediaHeight / mediaWidth) * 1.0E7d)), Integer.valueOf(i13));
                    }
                }
                if (hashMap2.size() != 0) {
                    // A sorted set of the candidate keys allows the floor/ceiling lookup around
                    // the screen's value.
                    TreeSet treeSet = new TreeSet();
                    Iterator it = hashMap2.keySet().iterator();
                    while (it.hasNext()) {
                        treeSet.add(((Integer) it.next()).intValue());
                    }
                    int floor;
                    try {
                        // floor() returns null when every key is above the screen value. The
                        // unboxing NPE then falls back to the smallest key.
                        floor = ((Integer) treeSet.floor(log)).intValue();
                    } catch (NullPointerException e2) {
                        floor = ((Integer) treeSet.first()).intValue();
                    }
                    int ceiling;
                    try {
                        // ceiling() returns null when every key is below the screen value. The
                        // fallback is then the largest key.
                        ceiling = ((Integer) treeSet.ceiling(log)).intValue();
                    } catch (NullPointerException e3) {
                        ceiling = ((Integer) treeSet.last()).intValue();
                    }
                    // Media file whose aspect ratio is closest to the screen's
                    JSONObject chosenMedia = mediaFiles.getJSONObject(((Integer) hashMap2.get(Integer.valueOf(Math.abs(floor - log) > Math.abs(ceiling - log) ? ceiling : floor))).intValue());
                    videoAd.adId = chosenMedia.getString("src");
                    videoAd.width = chosenMedia.getInt("w");
                    videoAd.height = chosenMedia.getInt("h");
                } else {
                    throw new AdParseException();
                }
            } else {
                throw new AdParseException();
            }
        } else {
            throw new AdParseException();
        }
        // The card is optional. An "iframe" card fills thumbnailUrl and an "html" card fills
        // mediaUrl. Other types set neither, but their tracking is still read.
        if (creative.has("card")) {
            JSONObject card = creative.getJSONObject("card");
            if (card != null) {
                String cardType = card.getString("type");
                if (cardType != null) {
                    if (cardType.equals("iframe")) {
                        videoAd.thumbnailUrl = card.getString("src");
                    } else if (cardType.equals("html")) {
                        videoAd.mediaUrl = card.getString("html");
                    }
                }
                if (card.has("track")) {
                    JSONObject cardTrack = card.getJSONObject("track");
                    if (cardTrack != null) {
                        // Click trackers are added CLICK first, then CREATIVE_VIEW, each only if
                        // its key exists.
                        ClickTrackerList clickTrackerList = new ClickTrackerList();
                        if (cardTrack.has("click")) {
                            JSONArray clickUrls = cardTrack.getJSONArray("click");
                            if (clickUrls != null) {
                                ClickTracker clickTracker = new ClickTracker();
                                clickTracker.type = ClickType.CLICK;
                                for (int i16 = 0; i16 < clickUrls.length(); i16++) {
                                    String url = clickUrls.getString(i16);
                                    clickTracker.urls.add(url);
                                }
                                clickTrackerList.add(clickTracker);
                            }
                        }
                        if (cardTrack.has("creativeView")) {
                            JSONArray creativeViewUrls = cardTrack.getJSONArray("creativeView");
                            if (creativeViewUrls != null) {
                                ClickTracker clickTracker2 = new ClickTracker();
                                clickTracker2.type = ClickType.CREATIVE_VIEW;
                                for (int i17 = 0; i17 < creativeViewUrls.length(); i17++) {
                                    String url = creativeViewUrls.getString(i17);
                                    clickTracker2.urls.add(url);
                                }
                                clickTrackerList.add(clickTracker2);
                            }
                        }
                        videoAd.clickTrackers = clickTrackerList;
                    }
                }
            } else {
                throw new AdParseException();
            }
        }
        return videoAd;
    }

    /**
     * applyDimension with unit 1 (dip) and value 1 gives pixels per dp. At density 2.0, 300 px
     * gives 150 dp, with the fraction truncated.
     */
    public static int pxToDp(Activity activity, int i) {
        return (int) (((float) i) / TypedValue.applyDimension(1, 1.0f, activity.getResources().getDisplayMetrics()));
    }

    /**
     * Buffers are keyed "csd-0", "csd-1" and so on, in list order. Each one wraps its array
     * without copying it.
     */
    public static void setCodecSpecificData(MediaFormat mediaFormat, List list) {
        for (int i = 0; i < list.size(); i++) {
            ByteBuffer wrap = ByteBuffer.wrap((byte[]) list.get(i));
            mediaFormat.setByteBuffer(HashCodes.concat("csd-", i), wrap);
        }
    }

    // Returns the constant whose zero-based position equals the given value, or 1
    public static int mapToIndex(int i) {
        // Worked values: 0 gives 1, 1 gives 2, 2 gives 3, and any other input gives 1.
        int[] iArr = {1, 2, 3};
        for (int i2 = 0; i2 < 3; i2++) {
            int i3 = iArr[i2];
            int i4 = i3 - 1;
            if (i3 == 0) {
                throw null;
            } else if (i4 == i) {
                return i3;
            }
        }
        return 1;
    }

    // Unlinks the entry matching the key (and value, if given) from its bucket chain; returns its index or -1
    public static int findEntryIndex(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        // Each entry packs the hash bits outside the mask together with the next link inside the
        // mask. Links are 1-based, so 0 ends a chain. With mask 0x0F and hash 0x1234, the bucket
        // is 4 and the prefix is 0x1230.
        int hash = androidx.lifecycle.o_2.t(key);
        int bucket = hash & mask;
        int entry = readEntry(bucket, table);
        if (entry == 0) {
            return -1;
        }
        int notMask = ~mask;
        int hashPrefix = hash & notMask;
        int previous = -1;
        while (true) {
            int index = entry - 1;
            int entryValue = entries[index];
            // When values is null, matching is by key only.
            if ((entryValue & notMask) == hashPrefix && HelperUtils.equalsNullable(key, keys[index]) && (values == null || HelperUtils.equalsNullable(value, values[index]))) {
                int next = entryValue & mask;
                if (previous == -1) {
                    // If the match is at the head of the chain, the bucket itself is pointed past
                    // it.
                    writeEntry(bucket, next, table);
                } else {
                    // This keeps the previous entry's hash bits and replaces only its link. The
                    // removed slot's arrays are not cleared here.
                    entries[previous] = (next & mask) | (entries[previous] & notMask);
                }
                return index;
            }
            entry = entryValue & mask;
            if (entry == 0) {
                return -1;
            }
            previous = index;
        }
    }

    /**
     * Byte and short slots are read as unsigned, giving 0..255 and 0..65535.
     */
    public static int readEntry(int i, Object obj) {
        if (obj instanceof byte[]) {
            return ((byte[]) obj)[i] & 255;
        }
        if (obj instanceof short[]) {
            return ((short[]) obj)[i] & 65535;
        }
        return ((int[]) obj)[i];
    }

    /**
     * Picks the narrowest array whose unsigned range covers every index: byte up to 256 slots,
     * short up to 65536, int beyond that. For example, 512 gives short[512]. Sizes such as 1 or 3
     * are rejected.
     */
    public static Object createTable(int i) {
        if (i < 2 || i > 1073741824 || Integer.highestOneBit(i) != i) {
            throw new IllegalArgumentException(HashCodes.concat("must be power of 2 between 2^1 and 2^30: ", i));
        } else if (i <= 256) {
            return new byte[i];
        } else {
            if (i <= 65536) {
                return new short[i];
            }
            return new int[i];
        }
    }

    /**
     * Values are narrowed to the table's element type, so they must lie within the range readEntry
     * can return for that table.
     */
    public static void writeEntry(int i, int i2, Object obj) {
        if (obj instanceof byte[]) {
            ((byte[]) obj)[i] = (byte) i2;
        } else if (obj instanceof short[]) {
            ((short[]) obj)[i] = (short) i2;
        } else {
            ((int[]) obj)[i] = i2;
        }
    }

    @Override
    public Object construct() {
        // Returns a fresh empty map on every call, iterating in insertion order.
        return new LinkedHashMap();
    }

    @Override
    public Object supply() {
        List list = SupplierDefaults.values;
        // Reads the current flag value on every call; nothing is cached here.
        return FeatureFlags.instance.get().read();
    }

    @Override
    public int getIntCode() {
        return 15103;
    }

    @Override
    public String getMessage() {
        return "The ad is showing now.";
    }
}
