package app.media;

import android.media.MediaFormat;

import androidx.annotation.NonNull;

import ad.init.AdError;

/** A running decoder. */
public interface Codec {
    /** Hears a decoder's buffers, format changes and errors on the decoder's thread. */
    interface CodecListener {
        void onError(@NonNull AdError adError);

        void onOutputFormatChanged(@NonNull Codec codec, @NonNull MediaFormat mediaFormat);

        void onOutputBufferAvailable(@NonNull Codec codec, @NonNull OutputBuffer outputBuffer);

        /** Fills the buffer and queues it, or returns false when there is nothing to feed yet. */
        boolean onInputBufferAvailable(@NonNull Codec codec, @NonNull InputBuffer inputBuffer);
    }
}
