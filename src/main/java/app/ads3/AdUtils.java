/*
 * Gathers the ad SDK's shared helpers: a fixed error for a show request that comes while an ad is
 * on screen, a null-or-empty text test, a pixel-to-dp conversion, and parseVastAd, which turns a
 * video ad's JSON answer into a VideoAd. parseVastAd reads the "crtv" object in a fixed order:
 * impression URLs, the video's tracking events, its media files, then an optional card. A missing
 * required key or an unusable media list ends the parse with an exception, so the caller never
 * gets a partly filled VideoAd back. Both Activity-taking methods use the Activity only to read
 * the display's size or density.
 */
package app.ads3;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Display;

import ad.video.cache.AdParseException;
import ad.video.cache.ClickTracker;
import ad.video.cache.ClickTrackerList;
import ad.video.cache.ClickType;
import ad.video.cache.VideoAd;
import ad.video.cache.VideoEvent;
import ad.video.cache.VideoEventList;
import ad.video.cache.VideoEventType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad SDK's own helpers, which R8 had merged into app.util.MediaUtils with library code; MediaUtils passes its
 * calls on to these.
 */
public final class AdUtils {
    /** Error 15103, given when an ad is asked to show while one is on screen. */
    public static final ApiError2 SHOWING_NOW = new ApiError2() {
        @Override
        public int getIntCode() {
            return 15103;
        }

        @Override
        public String getMessage() {
            return "The ad is showing now.";
        }
    };

    /**
     * A null string counts as empty, so callers can test an optional field in one call without a
     * null check of their own.
     */
    public static boolean isNullOrEmpty(String str) {
        if (str == null) {
            return true;
        }
        return str.isEmpty();
    }

    /**
     * org.json's getters throw JSONException when "crtv", "video", "track" or "media" is absent or
     * has the wrong type. AdParseException covers a negative progress offset and a media list with
     * no usable file.
     */
    public static VideoAd parseVastAd(Activity activity, String str) throws AdParseException, JSONException {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        // Height is divided by width as floats. A landscape 1920x1080 display gives ln(1080/1920)
        // = ln(0.5625), about -0.5754, which becomes about -5753641 once scaled and truncated.
        int width = defaultDisplay.getWidth();
        // Screen aspect ratio as a scaled log value, compared against each media file's ratio
        int log = (int) (Math.log((float) defaultDisplay.getHeight() / width) * 1.0E7d);
        VideoAd videoAd = new VideoAd();
        JSONObject creative = new JSONObject(str).getJSONObject("crtv");
        // Impressions are optional; each URL is appended to extraUrls in array order, and an empty
        // array adds nothing.
        if (creative.has("imp")) {
            JSONArray impressions = creative.getJSONArray("imp");
            if (impressions != null && impressions.length() > 0) {
                for (int i = 0; i < impressions.length(); i++) {
                    String string = impressions.getString(i);
                    videoAd.extraUrls.add(string);
                }
            }
        }
        // Unlike "imp" and "card", "video" and its "track" object are required; getJSONObject
        // throws before any null check can be reached.
        JSONObject video = creative.getJSONObject("video");
        if (video != null) {
            // The click-through URL is optional and is stored in videoUrl; without it the field
            // keeps its default.
            if (video.has("click")) {
                String clickUrl = video.getString("click");
                if (clickUrl != null) {
                    videoAd.videoUrl = clickUrl;
                }
            }
            JSONObject track = video.getJSONObject("track");
            if (track != null) {
                // Each named tracking key present becomes one VideoEvent holding all of that key's
                // URLs. Events are added in this fixed order: start, quartiles, complete, mute,
                // unmute, pause, resume, then progress. A key that is absent adds no event.
                VideoEventList videoEventList = new VideoEventList();
                if (track.has("start")) {
                    JSONArray startUrls = track.getJSONArray("start");
                    if (startUrls != null) {
                        VideoEvent videoEvent = new VideoEvent();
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
                        VideoEvent videoEvent2 = new VideoEvent();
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
                        VideoEvent videoEvent3 = new VideoEvent();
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
                        VideoEvent videoEvent4 = new VideoEvent();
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
                        VideoEvent videoEvent5 = new VideoEvent();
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
                        VideoEvent videoEvent6 = new VideoEvent();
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
                        VideoEvent videoEvent7 = new VideoEvent();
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
                        VideoEvent videoEvent8 = new VideoEvent();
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
                        VideoEvent videoEvent9 = new VideoEvent();
                        videoEvent9.event = VideoEventType.RESUME;
                        for (int i10 = 0; i10 < resumeUrls.length(); i10++) {
                            videoEvent9.addUrl(resumeUrls.getString(i10));
                        }
                        videoEventList.add(videoEvent9);
                    }
                }
                // Unlike the named events, every progress entry becomes its own VideoEvent, with
                // its offset kept in params under "offset". Each entry must have both "offset" and
                // "url".
                if (track.has("progress")) {
                    JSONArray progressEntries = track.getJSONArray("progress");
                    if (progressEntries != null && progressEntries.length() > 0) {
                        for (int i11 = 0; i11 < progressEntries.length(); i11++) {
                            VideoEvent videoEvent10 = new VideoEvent();
                            JSONObject progressEntry = progressEntries.getJSONObject(i11);
                            HashMap hashMap = new HashMap();
                            int offset = progressEntry.getInt("offset");
                            // An offset of zero is accepted. A negative one throws and aborts the
                            // whole parse, and events gathered so far are discarded with it.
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
            // Every entry must have deliv, src, type, w and h, or JSONException is thrown even for
            // entries that would be rejected. Only progressive video/mp4 files with both sides
            // between 1 and 4999 pixels qualify.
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
                    if (!(delivery == null || !delivery.equals("progressive") || src == null || type == null || !type.equals("video/mp4") || mediaWidth <= 0 || mediaWidth >= 5000 || mediaHeight <= 0 || mediaHeight >= 5000)) {
                        // Files are keyed by the same scaled log of height over width as the
                        // screen. Two files with the same ratio share a key, so the later index
                        // overwrites the earlier; of 1280x720 and 1920x1080 the later one listed
                        // is kept.
                        hashMap2.put(Integer.valueOf((int) (Math.log((float) mediaHeight / mediaWidth) * 1.0E7d)), Integer.valueOf(i13));
                    }
                }
                // If no media file qualifies, the ad cannot be shown, so parsing fails rather than
                // returning a VideoAd without a video.
                if (hashMap2.size() != 0) {
                    // A sorted set of the keys lets floor and ceiling find the nearest ratios at
                    // or below and at or above the screen's.
                    TreeSet treeSet = new TreeSet();
                    Iterator it = hashMap2.keySet().iterator();
                    while (it.hasNext()) {
                        treeSet.add(((Integer) it.next()).intValue());
                    }
                    int floor;
                    try {
                        // When no key is at or below the screen's, floor returns null and unboxing
                        // it throws NullPointerException, so the smallest key is used instead. On
                        // a 1920x1080 landscape screen (about -5753641) with only 640x480 (about
                        // -2876821) and 480x640 (about +2876821), both bounds become -2876821.
                        floor = ((Integer) treeSet.floor(log)).intValue();
                    } catch (NullPointerException e2) {
                        floor = ((Integer) treeSet.first()).intValue();
                    }
                    int ceiling;
                    try {
                        // Likewise, when no key is at or above the screen's, the largest key
                        // stands in for the ceiling.
                        ceiling = ((Integer) treeSet.ceiling(log)).intValue();
                    } catch (NullPointerException e3) {
                        ceiling = ((Integer) treeSet.last()).intValue();
                    }
                    // Media file whose aspect ratio is closest to the screen's
                    JSONObject chosenMedia = mediaFiles.getJSONObject(((Integer) hashMap2.get(Integer.valueOf(Math.abs(floor - log) > Math.abs(ceiling - log) ? ceiling : floor))).intValue());
                    // The nearer bound wins and a tie goes to floor, because the comparison is
                    // strict. For keys -100 and +100 around a screen at 0, the -100 file is
                    // chosen. Its src becomes adId and its own w and h are stored.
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
        // The card is optional. Without one, thumbnailUrl, mediaUrl and clickTrackers keep their
        // defaults.
        if (creative.has("card")) {
            JSONObject card = creative.getJSONObject("card");
            if (card != null) {
                String cardType = card.getString("type");
                if (cardType != null) {
                    // An "iframe" card supplies a URL from "src", and an "html" card supplies
                    // markup from "html". Any other type sets neither, though its tracking is
                    // still read below.
                    if (cardType.equals("iframe")) {
                        videoAd.thumbnailUrl = card.getString("src");
                    } else if (cardType.equals("html")) {
                        videoAd.mediaUrl = card.getString("html");
                    }
                }
                // Card tracking is optional. Click URLs and creative-view URLs each become one
                // ClickTracker, added in that order, and an absent key adds none.
                if (card.has("track")) {
                    JSONObject cardTrack = card.getJSONObject("track");
                    if (cardTrack != null) {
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
        // The returned ad has at least a chosen media file, since every path without one throws
        // first.
        return videoAd;
    }

    /**
     * applyDimension with unit 1 (dip) and value 1 gives the pixels in one dp. Dividing truncates,
     * so 300 px at a density of 2.625 gives 114.28, returned as 114.
     */
    public static int pxToDp(Activity activity, int i) {
        return (int) (((float) i) / TypedValue.applyDimension(1, 1.0f, activity.getResources().getDisplayMetrics()));
    }

}
