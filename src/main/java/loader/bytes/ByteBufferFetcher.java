/*
 * Glide DataRewinder for ByteBuffer: the nested factory builds one per buffer, and rewindAndGet
 * resets the position to 0 so each decode attempt reads from the start.
 */
package loader.bytes;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferFetcher implements DataRewinder {
    public final ByteBuffer buffer;

    public static final class ByteBufferFetcherFactory implements DataRewinder.Factory {
        @Override
        @NonNull
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        @NonNull
        public final DataRewinder build(Object data) {
            return new ByteBufferFetcher((ByteBuffer) data);
        }
    }

    public ByteBufferFetcher(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    @NonNull
    public final Object rewindAndGet() {
        ((Buffer) this.buffer).position(0);
        // Returns the same buffer, not a copy; only its position changes, and cleanup is a no-op.
        return this.buffer;
    }

    @Override
    public final void cleanup() {
    }
}
