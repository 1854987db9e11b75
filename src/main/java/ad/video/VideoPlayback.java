/*
 * Holds the mutable state of one video ad playback as public fields that other classes read and
 * write directly, as ClickHandler does with nativeAd.
 */
package ad.video;

import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.TreeMap;

public final class VideoPlayback {
    public int index = 0;

    public MediaPlayer mediaPlayer;
    public com.jalreza.nativead.NativeAdItem nativeAd;
    public String adId;

    public String[] names;

    public String title;

    public EntryList entries;
    public MediaFile[] buffers;

    public MediaFile frames;

    // Accepts only values between 0 and 1 and keeps the previous one.
    public final void setPosition(final float value) {
        // Example: after setPosition(0.3), a call with 1.5 is ignored, leaving position at 0.3 and
        // previousPosition unchanged; the bounds 0 and 1 themselves are accepted.
        if (value >= 0 && value <= 1) {
            this.previousPosition = this.position;
            this.position = value;
        }
    }

    public EndCard listener;
    public VideoJsonInfo metadata;
    public String source;

    public int count = 0;

    public int retryCount = 5;

    public String path;

    public ArrayList<IconData> tracks = new ArrayList<>();

    public boolean paused = false;
    public boolean autoPlay = true;
    public float speed = 1.0f;
    public float volume = 0.5f;
    public boolean looping = true;
    public float pan = 0.0f;
    public float position = 0;
    public float previousPosition = 0;
    public int repeatCount = 1;

    public VideoPlayback(final String id, final int idx) {
        this.name = id;
        this.index = idx;
    }

    public VideoPlayback(final String name, final int index, final com.jalreza.nativead.NativeAdItem nativeAd) {
        this.name = name;
        this.index = index;
        this.nativeAd = nativeAd;
        // adId is copied from nativeAd.c, so this constructor needs a non-null nativeAd.
        this.adId = nativeAd.c;
    }

    /**
     * Field initializers run before either constructor body, so this null never overwrites the
     * name the constructors assign.
     */
    public String name = null;

    public static final class IntListMap extends TreeMap<Integer, ArrayList<Integer>> {}
}
