/*
 * Builds or rebuilds the AudioTrack for a MediaFormat and starts it playing. It runs as a Runnable
 * on the sink's thread, posted by AudioDecoder on start and on output format changes. Setup
 * failures go through AudioSink.reportError, which stops any later setup.
 */
package movie.player;

import android.media.AudioTrack;
import android.media.MediaFormat;
import android.os.Build;

import ad.init.AdError;
import ad.init.AdErrorCode;


public final class AudioTrackInitializer implements Runnable {
    public final MediaFormat format;
    public final AudioSink sink;

    public AudioTrackInitializer(AudioSink audioSink, MediaFormat mediaFormat) {
        this.sink = audioSink;
        this.format = mediaFormat;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int encoding;
        int channelMask;
        AudioSink audioSink = this.sink;
        // Does nothing unless the sink is in state 2, so a failed sink, or one not yet started,
        // gets no new track.
        if (audioSink.state != 2) {
            return;
        }
        AudioTrack audioTrack = audioSink.track;
        if (audioTrack != null) {
            // A failure to stop the old track is reported straight to the decoder's owner without
            // changing the sink state, and the old track is still released and replaced.
            try {
                audioTrack.stop();
            } catch (Exception exception) {
                AudioDecoder adLoader = audioSink.owner;
                AdError adError = new AdError(AdErrorCode.AUDIO_TRACK_STOP_ERROR, null, exception, null);
                AudioDecoder audioDecoder = adLoader;
                int decoderState = audioDecoder.state;
                if (decoderState != 5 && decoderState != 6) {
                    audioDecoder.state = 5;
                    ((com.elvovia.ad.internal.movie.MoviePlayer) audioDecoder.owner.listener).reportError(adError);
                }
            }
            this.sink.track.release();
            this.sink.track = null;
        }
        // "pcm-encoding" is only read on API 24 and above; otherwise, or when the key is absent, 2
        // (16-bit PCM) is used.
        if (Build.VERSION.SDK_INT >= 24 && this.format.containsKey("pcm-encoding")) {
            encoding = this.format.getInteger("pcm-encoding");
        } else {
            encoding = 2;
        }
        int channelCount = this.format.getInteger("channel-count");
        // 4 is the mono channel mask, 12 the stereo one
        if (channelCount == 1) {
            channelMask = 4;
        } else if (channelCount == 2) {
            channelMask = 12;
        } else {
            // Any other count, for example 6, falls back to the mono mask.
            channelMask = 4;
        }
        int sampleRate = this.format.getInteger("sample-rate");
        // getMinBufferSize returns -2 (ERROR_BAD_VALUE) for parameters it rejects and -1 (ERROR)
        // when it can't query the output; each case has its own error code.
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelMask, encoding);
        if (minBufferSize != -2) {
            if (minBufferSize == -1) {
                AudioSink.reportError(this.sink, new AdError(AdErrorCode.AUDIO_TRACK_MIN_BUFFER_SIZE_ERROR, null, null, null));
                return;
            }
            try {
                AudioSink audioSink2 = this.sink;
                // Stream type 3 is STREAM_MUSIC and mode 1 is MODE_STREAM, so data is written in
                // pieces as it is decoded, into a buffer of the minimum size.
                audioSink2.track = new AudioTrack(3, sampleRate, channelMask, encoding, minBufferSize, 1);
            } catch (Exception exception) {
                AudioSink.reportError(this.sink, new AdError(AdErrorCode.AUDIO_TRACK_CREATION_ERROR, null, exception, null));
                return;
            }
            // The period is in frames, so a period equal to the sample rate is one second: 44100
            // frames at 44100 Hz. A return of -3 is ERROR_INVALID_OPERATION.
            if (this.sink.track.setPositionNotificationPeriod(sampleRate) == -3) {
                AudioSink.reportError(this.sink, new AdError(AdErrorCode.AUDIO_TRACK_SET_POSITION_NOTIFICATION_PERIOD_ERROR, null, null, null));
                return;
            }
            this.sink.track.setPlaybackPositionUpdateListener(AudioSink.NOOP_LISTENER);
            try {
                this.sink.track.play();
                return;
            } catch (Exception exception) {
                AudioSink.reportError(this.sink, new AdError(AdErrorCode.AUDIO_TRACK_PLAY_ERROR, null, exception, null));
                return;
            }
        }
        AudioSink.reportError(this.sink, new AdError(AdErrorCode.AUDIO_TRACK_MIN_BUFFER_SIZE_BAD_VALUE, null, null, null));
    }
}
