package app.media;

import android.media.MediaCodec;

import androidx.annotation.NonNull;

/** A decoder's output buffer, its index and what it holds. */
public final class OutputBuffer {
    public final int index;
    @NonNull public final MediaCodec.BufferInfo info;

    public OutputBuffer(int index, @NonNull MediaCodec.BufferInfo info) {
        this.index = index;
        this.info = info;
    }
}
