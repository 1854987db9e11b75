/*
 * Fills placeholders in ad tracking URLs: the timestamp always, and the in-view ratio, playhead,
 * cache buster and URL-encoded asset URI only when a playback state is given.
 */
package bellevio.mediation;

import ad.video.VideoPlayback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public final class MacroReplacer {
    public static String replaceMacros(String url, VideoPlayback state) {
        url = url.replace("[TIMESTAMP]", String.valueOf(System.currentTimeMillis()));

        if (state != null) {
            url = url.replace("${inview_ratio}", String.valueOf(state.position));

            // The playhead comes from the media player when there is one, falling back to 0 if
            // reading it throws IllegalStateException, and otherwise from count when repeatCount
            // is 8.
            long playhead = 0L;
            if (state.mediaPlayer != null) {
                try {
                    playhead = state.mediaPlayer.getCurrentPosition();
                } catch (IllegalStateException e) {
                    playhead = 0L;
                }
            } else if (state.repeatCount != 4 && state.repeatCount == 8) {
                playhead = state.count;
            }

            // Playhead milliseconds are formatted as HH:MM:SS.mmm, so 3723004 becomes
            // 01:02:03.004; the cache buster is a random number zero-padded to eight digits.
            url = url.replace("[CONTENTPLAYHEAD]",
                    String.format(Locale.US, "%02d:%02d:%02d.%03d",
                            playhead / 3600000L % 24L,
                            playhead / 60000L % 60L,
                            playhead / 1000L % 60L,
                            playhead % 1000L))
                    .replace("[CACHEBUSTING]",
                            String.format(Locale.US, "%08d",
                                    Math.round(1.0E8 * Math.random())));

            try {
                if (state.frames != null) {
                    url = url.replace("[ASSETURI]",
                            URLEncoder.encode(state.frames.url, "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {}
        }

        return url;
    }
}
