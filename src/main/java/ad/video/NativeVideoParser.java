/*
 * Turns an ad's JSON response into a VideoPlayback. Required keys are read with org.json getters,
 * so a missing one throws JSONException. The parser exception is raised for an excluded device, an
 * empty video array, or a malformed end card or replace image. Tracking entries and impressions
 * are gathered into one EntryList: plain event types become TrackingEvent, while quartiles,
 * progress and impressions become OffsetTrackingEvent with a time offset. Videos, icons, the end
 * card, the replace image and the ext settings are then copied into the VideoPlayback fields, in
 * that order.
 */
package ad.video;

import logging.Logger;

import app.ads3.ExcludedDeviceCheck;

import com.jalreza.nativead.video.BellevioNativeVideoParserException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NativeVideoParser {
    public static VideoPlayback parse(JSONObject json, String id, int delay) throws JSONException, BellevioNativeVideoParserException {
        // This is checked first, so no parsing work is done on an excluded device.
        if (ExcludedDeviceCheck.isExcludedDevice()) {
            throw new BellevioNativeVideoParserException("This device is not supported.");
        }

        VideoPlayback data = new VideoPlayback(id, delay);

        // duration is required. A negative value leaves data.count as VideoPlayback set it, but
        // the raw value is still used below for the quartile offsets.
        int duration = json.getInt("duration");
        if (duration >= 0) {
            data.count = duration;
        }

        if (json.has("error")) {
            data.title = json.getString("error");
        }

        JSONObject click = json.getJSONObject("click");
        data.path = click.getString("clickThrough");

        // A clickTracking that is present but null is skipped, and an empty array leaves
        // data.names unset.
        if (click.has("clickTracking") && !click.isNull("clickTracking")) {
            JSONArray ctUrls = click.getJSONArray("clickTracking");
            if (ctUrls != null && ctUrls.length() > 0) {
                String[] ctUrlArray = new String[ctUrls.length()];
                for (int i = 0; i < ctUrls.length(); i++) {
                    ctUrlArray[i] = ctUrls.getString(i);
                }
                data.names = ctUrlArray;
            }
        }

        EntryList eventQueue = new EntryList();

        if (json.has("track")) {
            JSONArray track = json.getJSONArray("track");
            if (track != null && track.length() > 0) {
                // Types in this list need no timing. A type that is neither listed here nor
                // matched below is dropped without notice.
                List<String> simpleTrackTags = Arrays.asList(
                        "creativeView", "start", "complete", "mute", "unmute", "pause", "rewind", "resume",
                        "fullscreen", "exitFullscreen", "expand", "collapse", "acceptInvitationLinear", "closeLinear", "skip"
                );

                for (int i = 0; i < track.length(); i++) {
                    JSONObject entry = track.getJSONObject(i);
                    String url = entry.getString("url");
                    String type = entry.getString("type");

                    if (simpleTrackTags.contains(type)) {
                        eventQueue.add(new TrackingEvent(type, url));
                    } else if (type.equals("firstQuartile")) {
                        // Quartile offsets multiply before integer division: for a duration of 30,
                        // firstQuartile gets 7, midpoint 15 and thirdQuartile 22.
                        eventQueue.add(new OffsetTrackingEvent(type, url, duration * 1 / 4));
                    } else if (type.equals("midpoint")) {
                        eventQueue.add(new OffsetTrackingEvent(type, url, duration * 2 / 4));
                    } else if (type.equals("thirdQuartile")) {
                        eventQueue.add(new OffsetTrackingEvent(type, url, duration * 3 / 4));
                    } else if (type.equals("progress")) {
                        // A progress entry must carry its own offset key, or getInt throws.
                        int offset = entry.getInt("offset");
                        eventQueue.add(new OffsetTrackingEvent(type, url, offset));
                    }
                }
            }
        }

        JSONArray impsUrls = json.getJSONArray("impression");
        if (impsUrls != null && impsUrls.length() > 0) {
            // Every impression URL gets the same offset: impDelayMillis, or 0 when the key is
            // absent.
            int delayMs = json.has("impDelayMillis") ? json.getInt("impDelayMillis") : 0;
            for (int i = 0; i < impsUrls.length(); i++) {
                eventQueue.add(new OffsetTrackingEvent("impression", impsUrls.getString(i), delayMs));
                impsUrls.getString(i);
            }
        }

        data.entries = eventQueue;
        eventQueue.collectNames();

        JSONArray videos = json.getJSONArray("video");
        MediaFile[] videoList = new MediaFile[videos.length()];
        for (int i = 0; i < videos.length(); i++) {
            JSONObject entry = videos.getJSONObject(i);
            String videoUrl = entry.getString("src");
            String mimeType = entry.getString("type");
            int width = entry.getInt("width");
            int height = entry.getInt("height");
            // An entry whose width or height falls outside 1 to 4999 is skipped. Its index in
            // videoList stays null, so the array keeps one slot per JSON entry.
            if (videoUrl == null || mimeType == null || width <= 0 || width >= 5000 || height <= 0 || height >= 5000) {
                continue;
            }
            MediaFile videoInfo = new MediaFile();
            videoInfo.type = mimeType;
            videoInfo.url = videoUrl;
            videoInfo.width = width;
            videoInfo.height = height;
            videoList[i] = videoInfo;
        }
        // This check counts the JSON entries, not the ones accepted above.
        if (videos.length() == 0) {
            throw new BellevioNativeVideoParserException("This JSON has no videos.");
        }
        data.buffers = videoList;

        if (json.has("icon") && !json.isNull("icon")) {
            JSONArray icons = json.getJSONArray("icon");
            if (icons != null && icons.length() > 0) {
                ArrayList<IconData> iconDataList = new ArrayList<>();
                // Each icon parses on its own, so one with missing or malformed keys is dropped
                // without affecting the others. data.tracks is set even if every icon was dropped.
                for (int i = 0; i < icons.length(); i++) {
                    try {
                        JSONObject icon = icons.getJSONObject(i);
                        iconDataList.add(new IconData(icon));
                    } catch (JSONException pe) {
                        // icons that fail to parse are skipped
                    }
                }
                data.tracks = iconDataList;
            }
        }

        // Unlike an icon, a bad end card fails the whole parse, and its InstantiationException is
        // wrapped in the parser exception.
        if (json.has("endCard")) {
            JSONObject endCard = json.getJSONObject("endCard");
            try {
                EndCard card = new EndCard(endCard);
                data.listener = card;
            } catch (InstantiationException pe) {
                throw new BellevioNativeVideoParserException("End Card parse exception: " + pe);
            }
        }

        if (json.has("replaceImage")) {
            JSONObject replaceImage = json.getJSONObject("replaceImage");
            try {
                VideoJsonInfo videoJsonInfo = new VideoJsonInfo(replaceImage);
                data.metadata = videoJsonInfo;
            } catch (InstantiationException pe) {
                throw new BellevioNativeVideoParserException("ReplaceImage parse exception: " + pe);
            }
        }

        // Each ext key is optional. A value outside its accepted range keeps whatever
        // VideoPlayback already holds.
        if (json.has("ext")) {
            JSONObject ext = json.getJSONObject("ext");
            if (ext.has("isAutoRepeat")) {
                data.autoPlay = ext.getBoolean("isAutoRepeat");
            }
            if (ext.has("repeatWait")) {
                int repeatWait = ext.getInt("repeatWait");
                // A negative repeatWait is ignored.
                if (repeatWait >= 0) {
                    data.retryCount = repeatWait;
                }
            }
            if (ext.has("soundSetting")) {
                // Only the exact string "ON" gives true; any other value, including "on", gives
                // false.
                data.paused = ext.getString("soundSetting").equals("ON");
            }
            if (ext.has("volumeRatio")) {
                // The ratio arrives as a string, so non-numeric text makes Float.valueOf throw
                // NumberFormatException out of parse.
                float volumeRatio = Float.valueOf(ext.getString("volumeRatio"));
                // The accepted range is 0 to 1 inclusive: 0.5 is stored in data.speed, while 1.5
                // is logged and dropped.
                if (volumeRatio >= 0 && volumeRatio <= 1) {
                    data.speed = volumeRatio;
                } else {
                    Logger.warn("volumeRatio is invalid : " + volumeRatio + ". using default value.");
                }
            }
            if (ext.has("autoPlay")) {
                data.looping = ext.getBoolean("autoPlay");
            }
            if (ext.has("inviewRatio")) {
                float inviewRatio = Float.valueOf(ext.getString("inviewRatio"));
                // The negated comparisons accept the same 0 to 1 inclusive range as volumeRatio.
                if (!(inviewRatio > 1) && !(inviewRatio < 0)) {
                    data.volume = inviewRatio;
                }
            }
            if (ext.has("outviewRatio")) {
                float outviewRatio = Float.valueOf(ext.getString("outviewRatio"));
                if (!(outviewRatio > 1) && !(outviewRatio < 0)) {
                    data.pan = outviewRatio;
                }
            }
        }

        return data;
    }
}
