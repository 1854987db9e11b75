/*
 * Holds the AudioTrack side of an AudioDecoder: the HandlerThread and Handler where all track work
 * is posted, the track itself, and an int state that is 1 when new, 2 once its thread runs and 3
 * after a failure. The static reportError is how track setup failures reach the decoder and its
 * owner's listener.
 */
package movie.player;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import ad.init.AdError;


public final class AudioSink {
    /**
     * Both callbacks do nothing; this listener is set on each new track.
     */
    public static final AudioTrack.OnPlaybackPositionUpdateListener NOOP_LISTENER = new AudioTrack.OnPlaybackPositionUpdateListener() {
        @Override // android.media.AudioTrack.OnPlaybackPositionUpdateListener
        public final void onMarkerReached(AudioTrack audioTrack) {
        }

        @Override // android.media.AudioTrack.OnPlaybackPositionUpdateListener
        public final void onPeriodicNotification(AudioTrack audioTrack) {
        }
    };
    public Handler handler;

    @NonNull
    public final AudioDecoder owner;
    public AudioTrack track;
    /**
     * identityHashCode makes the name differ for each instance; it names the sink's thread.
     */
    public final String tag = AudioSink.class.getName() + System.identityHashCode(this);

    @NonNull
    public int state;
    public HandlerThread thread;

    public static void reportError(AudioSink audioSink, AdError adError) {
        int sinkState = audioSink.state;
        // The first failure sets sink state 3, which makes any later AudioTrackInitializer return
        // early; a decoder already in state 5 or 6 is not reported again.
        if (sinkState != 3 && sinkState != 4) {
            audioSink.state = 3;
            AudioDecoder audioDecoder = audioSink.owner;
            int decoderState = audioDecoder.state;
            if (decoderState != 5 && decoderState != 6) {
                audioDecoder.state = 5;
                ((com.elvovia.ad.internal.movie.MoviePlayer) audioDecoder.owner.listener).reportError(adError);
            }
        }
    }

    public AudioSink(@NonNull AudioDecoder adLoader) {
        this.owner = adLoader;
        this.state = 1;
    }
}
