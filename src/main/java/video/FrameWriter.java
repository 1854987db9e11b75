/*
 * Decodes the movie's video track onto a surface. start builds a decoder for the format's MIME
 * type and wraps it with this writer as listener on the handler's looper. Input callbacks take
 * samples from the player's video queue and feed them in order. Output callbacks skip frames
 * before the start time, render the first one and post VideoReadyCallback to the MoviePlayer, then
 * hold later frames. Any error moves to state 5 and is reported to the MoviePlayer, and stop
 * releases the decoder and returns a writer that has not failed to idle.
 */
package video;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.NonNull;

import ad.init.AdError;
import ad.init.AdErrorCode;
import app.media.Codec;
import app.media.CodecWrapper;
import app.media.InputBuffer;
import app.media.OutputBuffer;
import app.movie.Sample;

import com.elvovia.ad.internal.movie.MoviePlayer;
import com.elvovia.ad.internal.movie.VideoReadyCallback;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * The movie's video decoder, drawing on the player's surface. state: 1 idle, 2 started, 3 first
 * frame shown, 4 following the clock, 5 failed. The first frame at or after the start time is
 * drawn at once and reported; later frames wait in outputBuffers until the clock reaches them.
 */
public final class FrameWriter implements Codec.CodecListener {
    @NonNull public final MediaFormat format;
    @NonNull public final Handler handler;
    @NonNull public final VideoPlayer player;
    @NonNull public final ArrayDeque<OutputBuffer> outputBuffers = new ArrayDeque<>();
    public CodecWrapper codec;
    public int state = 1;
    public long currentTimeUs;
    public long startTimeUs;

    public FrameWriter(@NonNull MediaFormat format, @NonNull Handler handler, @NonNull VideoPlayer player) {
        this.format = format;
        this.handler = handler;
        this.player = player;
    }

    public void start(@NonNull Surface surface, long timestampUs) {
        // Only an idle writer starts. Because stop never clears state 5, a failed writer cannot be
        // started again.
        if (state != 1) return;
        MediaCodec mediaCodec;
        try {
            // A missing or unknown MIME type, or a decoder that cannot be made, ends as a
            // prepare-failed error and leaves codec null.
            mediaCodec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        } catch (IOException | IllegalArgumentException e) {
            fail(new AdError(AdErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_PREPARE_FAILED, null, e, null));
            return;
        }
        state = 2;
        // The start time is where playback begins. Frames decoded from earlier samples are
        // released unseen in onOutputBufferAvailable.
        startTimeUs = timestampUs;
        currentTimeUs = timestampUs;
        // Frames held from an earlier decoder are dropped before the new one starts.
        outputBuffers.clear();
        codec = new CodecWrapper(mediaCodec, this, handler.getLooper());
        codec.configure(format, surface);
    }

    public void stop() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
        outputBuffers.clear();
        // A writer returns to idle so that start can run again, except after a failure.
        if (state != 5) state = 1;
    }

    private void fail(AdError error) {
        state = 5;
        ((MoviePlayer) player.listener).reportError(error);
    }

    @Override
    public void onError(@NonNull AdError adError) {
        fail(adError);
    }

    @Override
    public void onOutputFormatChanged(@NonNull Codec codec, @NonNull MediaFormat mediaFormat) {
    }

    @Override
    public void onOutputBufferAvailable(@NonNull Codec codec, @NonNull OutputBuffer outputBuffer) {
        // Callbacks from any codec other than the current one are ignored, including those that
        // arrive after stop has set it to null.
        if (codec != this.codec) return;
        if (state == 2) {
            // With a start of 2,000,000 µs, a frame at 1,966,667 µs is released without rendering,
            // and the first frame at 2,000,000 µs or later is rendered.
            if (outputBuffer.info.presentationTimeUs < startTimeUs) {
                this.codec.releaseOutputBuffer(outputBuffer, false);
                return;
            }
            this.codec.releaseOutputBuffer(outputBuffer, true);
            state = 3;
            MoviePlayer moviePlayer = (MoviePlayer) player.listener;
            moviePlayer.postToPlayer(new VideoReadyCallback(moviePlayer));
        } else if (state == 3 || state == 4) {
            outputBuffers.addLast(outputBuffer);
        } else {
            // When idle or failed, each frame is handed back to the decoder without being drawn.
            this.codec.releaseOutputBuffer(outputBuffer, false);
        }
    }

    @Override
    public boolean onInputBufferAvailable(@NonNull Codec codec, @NonNull InputBuffer inputBuffer) {
        // Returning false tells the caller that nothing was queued, both here and when no sample
        // is pending.
        if (codec != this.codec || state == 5) return false;
        VideoQueue queue = player.track.videoQueue;
        Sample sample = queue.pending.pollFirst();
        if (sample == null) return false;
        // The sample moves to consumed before its bytes are copied.
        queue.consumed.addLast(sample);
        ByteBuffer buffer = inputBuffer.buffer;
        // clear resets position and limit so the sample is written from the buffer's start. A
        // sample larger than the buffer's capacity makes put throw.
        buffer.clear();
        buffer.put(sample.data, sample.offset, sample.size);
        this.codec.queueInputBuffer(inputBuffer, sample, sample.size);
        return true;
    }
}
