/*
 * Wraps a non-null byte array as a LoadedResource whose size is its length; get returns the same
 * array and recycle does nothing, so the array stays usable afterwards.
 */
package loader.bytes;

import androidx.annotation.NonNull;

import engine.LoadedResource;

import util.Preconditions;

public final class ByteArrayResource implements LoadedResource<byte[]> {
    public final byte[] data;

    public ByteArrayResource(byte[] data) {
        Preconditions.checkNotNull(data);
        this.data = data;
    }

    @Override
    @NonNull
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    @NonNull
    public final Object get() {
        return this.data;
    }

    @Override
    public final int getSize() {
        return this.data.length;
    }

    @Override
    public final void recycle() {
    }
}
