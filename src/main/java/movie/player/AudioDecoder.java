/*
 * Decodes an audio track with a MediaCodec and hands the PCM to an AudioSink, whose own thread
 * owns the AudioTrack. start() creates the codec and posts track setup to the sink thread. The
 * codec then calls back here for input, which is pulled from the player's audio SampleQueue, and
 * for output, which is copied and posted to the sink. An int state gates the callbacks: 1 stopped,
 * 2 started, 3 after the first non-empty output, 5 failed, and 6 stopped after a failure;
 * callbacks do nothing in 1, 5 and 6.
 */
package movie.player;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.download.DownloadListener;
import app.io.WriteTask;
import app.media.Codec;
import app.media.CodecWrapper;
import app.media.InputBuffer;
import app.media.OutputBuffer;
import app.movie.Sample;

import ad.init.AdError;
import ad.init.AdErrorCode;


import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;

public final class AudioDecoder implements Codec.CodecListener {

    @NonNull
    public final Looper looper;

    @NonNull
    public final MoviePlayer owner;
    /**
     * Set to null on stop; each callback compares the calling codec with this field, so calls from
     * a released codec are ignored.
     */
    public CodecWrapper codec;

    @NonNull
    public MediaFormat format;

    /**
     * Holds PendingEvent entries so that a format change waits behind output already queued; it is
     * cleared on start and on stop.
     */
    @NonNull
    public final ArrayDeque pendingQueue;
    /**
     * Null before start and after stop.
     */
    public AudioSink sink;
    /**
     * Reset to 0 by start and compared with each output buffer's presentation time.
     */
    public long startTimeUs;
    /** Output up to this time (us) is written to the track as the clock goes. */
    public long renderUntilUs;

    @NonNull
    public int state;

    /**
     * Type 1 carries an outputBuffer and type 2 a format; the other field stays null.
     */
    public final class PendingEvent {
        public MediaFormat format;
        public OutputBuffer outputBuffer;
        public int type;

        public PendingEvent(int type, OutputBuffer outputBuffer, MediaFormat mediaFormat) {
            this.type = type;
            this.outputBuffer = outputBuffer;
            this.format = mediaFormat;
        }
    }

    public AudioDecoder(@NonNull MediaFormat mediaFormat, @NonNull Looper looper, @NonNull MoviePlayer moviePlayer) {
        this.format = mediaFormat;
        this.state = 1;
        this.looper = looper;
        this.owner = moviePlayer;
        this.pendingQueue = new ArrayDeque();
    }

    public final void start() {
        MediaCodec mediaCodec;
        // Only acts from state 1, so a second call does not create a second codec.
        if (this.state != 1) {
            return;
        }
        this.state = 2;
        this.startTimeUs = 0L;
        this.pendingQueue.clear();
        String string = this.format.getString("mime");
        try {
            // The decoder is chosen by the "mime" key of the track format.
            mediaCodec = MediaCodec.createDecoderByType(string);
        } catch (IOException exception) {
            ((com.elvovia.ad.internal.movie.MoviePlayer) this.owner.listener).reportError(new AdError(AdErrorCode.AUDIO_DECODER_CREATION_ERROR, null, exception, null));
            return;
        }
        // The wrapper gets this object as its listener, together with the looper the codec
        // callbacks run on.
        this.codec = new CodecWrapper(mediaCodec, this, this.looper);
        this.codec.configure(this.format, null);
        // A new sink is in state 1, so the block below runs: it starts the sink's thread, moves
        // the sink to state 2 and builds the track there from the current format.
        AudioSink audioSink = new AudioSink(this);
        this.sink = audioSink;
        MediaFormat mediaFormat = this.format;
        if (audioSink.state == 1) {
            audioSink.thread = new HandlerThread(audioSink.tag);
            audioSink.thread.start();
            Handler handler = new Handler(audioSink.thread.getLooper());
            audioSink.handler = handler;
            audioSink.state = 2;
            handler.post(new AudioTrackInitializer(audioSink, mediaFormat));
        }
    }

    /** Plays the track, starting the decoder first if it was stopped. */
    public final void play() {
        // After a failed run, stop leaves state 6 rather than 1, so play does not restart the
        // decoder and only resumes a track that already exists.
        if (this.state == 1) {
            start();
            return;
        }
        final AudioSink audioSink = this.sink;
        if (audioSink != null && audioSink.handler != null) {
            // The track is only touched on the sink thread, so play is posted there rather than
            // called here.
            audioSink.handler.post(() -> {
                if (audioSink.track != null) {
                    audioSink.track.play();
                }
            });
        }
    }

    /** Drops the decoder and the track; play() starts them again. */
    public final void reset() {
        stop();
    }

    public final void stop() {
        int currentState = this.state;
        // Example: stop in state 3 goes to 1, in state 5 it goes to 6 so the failure stays
        // recorded, and in 1 or 6 it does nothing.
        if (currentState != 1 && currentState != 6) {
            this.state = currentState == 5 ? 6 : 1;
            if (this.codec != null) {
                this.codec.release();
                this.codec = null;
            }
            if (this.sink != null) {
                AudioSink audioSink = this.sink;
                Handler handler = audioSink.handler;
                if (handler != null) {
                    // Posted to the front of the queue so it runs before any write or setup still
                    // waiting for this sink; the sink reference is dropped right after.
                    handler.postAtFrontOfQueue(new DownloadListener(1, audioSink));
                }
                this.sink = null;
            }
            this.pendingQueue.clear();
        }
    }

    @Override
    public final void onError(@NonNull AdError adError) {
        int currentState = this.state;
        // Only the first error, while the decoder is not already failed, is reported; later ones
        // are dropped.
        if (currentState != 5 && currentState != 6) {
            this.state = 5;
            ((com.elvovia.ad.internal.movie.MoviePlayer) this.owner.listener).reportError(new AdError(AdErrorCode.AUDIO_DECODER_ERROR, null, null, adError));
        }
    }

    @Override
    public final void onOutputFormatChanged(@NonNull Codec codec, @NonNull MediaFormat mediaFormat) {
        AudioSink audioSink;
        int currentState = this.state;
        if (currentState != 1 && currentState != 5 && currentState != 6) {
            if (this.codec == codec) {
                // With nothing queued, the track is rebuilt for the new format at once on the sink
                // thread; otherwise the change is queued behind the buffers already waiting, so
                // they come first.
                if (this.pendingQueue.isEmpty()) {
                    audioSink = this.sink;
                    audioSink.handler.post(new AudioTrackInitializer(audioSink, mediaFormat));
                    return;
                }
                this.pendingQueue.addLast(new PendingEvent(2, null, mediaFormat));
            }
        }
    }

    @Override
    public final void onOutputBufferAvailable(@NonNull Codec codec, @NonNull OutputBuffer outputBuffer) {
        int currentState = this.state;
        if (currentState != 1 && currentState != 5 && currentState != 6) {
            if (this.codec == codec) {
                // Buffers with no data return before the state check, so only real audio counts as
                // the first output.
                if (outputBuffer.info.size == 0) {
                    return;
                }
                boolean started;
                // The step from 2 to 3 happens once per start, and only that first output posts a
                // PlayerTask to the player's handler.
                if (this.state == 2) {
                    this.state = 3;
                    started = true;
                } else {
                    started = false;
                }
                if (!this.pendingQueue.isEmpty() || outputBuffer.info.presentationTimeUs >= this.startTimeUs) {
                    this.pendingQueue.addLast(new PendingEvent(1, outputBuffer, null));
                } else {
                    AudioSink audioSink = this.sink;
                    int index = outputBuffer.index;
                    // The bytes are copied out before releaseOutputBuffer, because a released
                    // buffer goes back to the codec for reuse; the copy is written on the sink
                    // thread.
                    ByteBuffer buffer = this.codec.getOutputBuffer(index);
                    buffer.position(outputBuffer.info.offset);
                    int size = outputBuffer.info.size;
                    byte[] data = new byte[size];
                    buffer.get(data, 0, size);
                    this.codec.releaseOutputBuffer(outputBuffer, false);
                    audioSink.handler.post(new WriteTask(audioSink, data, 1));
                }
                if (started) {
                    MoviePlayer moviePlayer = this.owner;
                    moviePlayer.handler.post(new PlayerTask(moviePlayer, new StateCallback(moviePlayer)));
                }
            }
        }
    }

    @Override
    public final boolean onInputBufferAvailable(@NonNull Codec codec, @NonNull InputBuffer inputBuffer) {
        int currentState = this.state;
        if (currentState != 1 && currentState != 5 && currentState != 6) {
            if (this.codec == codec) {
                // A sample handed to the codec moves from the ready deque to the pending one, so
                // SampleQueue.adjustTimestamp can put it back later.
                SampleQueue sampleQueue = this.owner.track.audioQueue;
                Sample pollFirst = sampleQueue.readyQueue.pollFirst();
                if (pollFirst != null) {
                    sampleQueue.pendingQueue.addLast(pollFirst);
                }
                if (pollFirst == null) {
                    // With no sample ready, false reports that the input buffer was not filled.
                    return false;
                }
                ByteBuffer byteBuffer = inputBuffer.buffer;
                // Rewinding first writes the sample from position 0, and rewinding again leaves
                // the data readable from the start.
                byteBuffer.rewind();
                byteBuffer.put(pollFirst.data, pollFirst.offset, pollFirst.size);
                byteBuffer.rewind();
                this.codec.queueInputBuffer(inputBuffer, pollFirst, pollFirst.size);
                return true;
            }
        }
        return false;
    }
}
