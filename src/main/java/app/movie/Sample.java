package app.movie;

import androidx.annotation.NonNull;

/** One compressed audio or video sample of the movie, or the end of its track. */
public final class Sample {
    @NonNull public final byte[] data;
    public final int offset;
    public final int size;
    public final long timeUs;
    public final int flags;
    public final boolean endOfStream;

    public Sample(@NonNull byte[] data, int offset, int size, long timeUs, int flags, boolean endOfStream) {
        this.data = data;
        this.offset = offset;
        this.size = size;
        this.timeUs = timeUs;
        this.flags = flags;
        this.endOfStream = endOfStream;
    }
}
