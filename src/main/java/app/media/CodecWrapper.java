/*
 * Runs a MediaCodec in asynchronous mode, with every callback on the given looper's handler.
 * configure installs the callback, then configures and starts the codec. Output buffers, format
 * changes and errors go straight to the listener. Declined input buffers wait in a queue and are
 * retried in arrival order. After release, the callbacks, retries and output releases all stop,
 * and they check the released flag to do so.
 */
package app.media;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.init.AdError;
import ad.init.AdErrorCode;
import app.movie.Sample;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * Runs a MediaCodec decoder asynchronously on a looper. Input buffers that find nothing to feed
 * are offered again every 10 ms until they are used.
 */
public final class CodecWrapper implements Codec {
    @NonNull public final MediaCodec codec;
    @NonNull public final CodecListener listener;
    @NonNull public final Handler handler;
    @NonNull private final ArrayDeque<InputBuffer> idleInputs = new ArrayDeque<>();
    /**
     * Set once by release; the callbacks and retries read it on the handler's thread.
     */
    private boolean released;

    public CodecWrapper(@NonNull MediaCodec codec, @NonNull CodecListener listener, @NonNull Looper looper) {
        this.codec = codec;
        this.listener = listener;
        this.handler = new Handler(looper);
    }

    public void configure(@NonNull MediaFormat format, @Nullable Surface surface) {
        // The callback must be set before configure for the codec to run asynchronously, and the
        // handler puts its calls on the looper.
        codec.setCallback(new MediaCodec.Callback() {
            @Override
            public void onInputBufferAvailable(@NonNull MediaCodec mc, int index) {
                if (released) return;
                ByteBuffer buffer = mc.getInputBuffer(index);
                // A null buffer means the codec cannot hand out this index now, so it is dropped
                // instead of offered.
                if (buffer == null) return;
                offer(new InputBuffer(index, buffer));
            }

            @Override
            public void onOutputBufferAvailable(@NonNull MediaCodec mc, int index, @NonNull MediaCodec.BufferInfo info) {
                if (!released) listener.onOutputBufferAvailable(CodecWrapper.this, new OutputBuffer(index, info));
            }

            @Override
            public void onError(@NonNull MediaCodec mc, @NonNull MediaCodec.CodecException e) {
                if (!released) listener.onError(new AdError(AdErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_UNCAUGHT_EXCEPTION, null, e, null));
            }

            @Override
            public void onOutputFormatChanged(@NonNull MediaCodec mc, @NonNull MediaFormat newFormat) {
                if (!released) listener.onOutputFormatChanged(CodecWrapper.this, newFormat);
            }
        }, handler);
        codec.configure(format, surface, null, 0);
        codec.start();
    }

    private void offer(InputBuffer input) {
        if (!listener.onInputBufferAvailable(this, input)) {
            // Only the first waiting buffer schedules a retry; if buffers 3 and 5 are both
            // declined, one retry 10 ms later tries 3 first.
            boolean first = idleInputs.isEmpty();
            idleInputs.addLast(input);
            if (first) handler.postDelayed(this::retryInputs, 10);
        }
    }

    private void retryInputs() {
        if (released) return;
        // A decline stops the loop without removing that buffer, so later buffers never jump ahead
        // of it and order is kept.
        while (!idleInputs.isEmpty()) {
            InputBuffer input = idleInputs.peekFirst();
            if (!listener.onInputBufferAvailable(this, input)) {
                handler.postDelayed(this::retryInputs, 10);
                return;
            }
            idleInputs.pollFirst();
        }
    }

    public void queueInputBuffer(@NonNull InputBuffer input, @NonNull Sample sample, int size) {
        // An end-of-stream sample passes time 0 and the end flag, which tells the codec no more
        // input follows.
        codec.queueInputBuffer(input.index, 0, size, sample.endOfStream ? 0 : sample.timeUs,
                sample.endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
    }

    public ByteBuffer getOutputBuffer(int index) {
        return codec.getOutputBuffer(index);
    }

    public void releaseOutputBuffer(@NonNull OutputBuffer output, boolean render) {
        // After release the codec is freed, so late output releases are dropped instead of calling
        // into it.
        if (!released) codec.releaseOutputBuffer(output.index, render);
    }

    public void release() {
        if (released) return;
        released = true;
        idleInputs.clear();
        // Clearing the handler cancels any pending retry, so none runs on the freed codec.
        handler.removeCallbacksAndMessages(null);
        try {
            // stop can throw IllegalStateException when the codec is not in a stoppable state;
            // release runs anyway.
            codec.stop();
        } catch (IllegalStateException ignored) {
        }
        codec.release();
    }
}
