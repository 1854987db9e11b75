package app.media;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;

/** A decoder's input buffer and its index. */
public final class InputBuffer {
    public final int index;
    @NonNull public final ByteBuffer buffer;

    public InputBuffer(int index, @NonNull ByteBuffer buffer) {
        this.index = index;
        this.buffer = buffer;
    }
}
