package extras;

import androidx.annotation.Nullable;

/** Optional parts of a creative; omidData holds its OMID verification data, if any. */
public final class AdExtras {
    @Nullable public final Object omidData;

    public AdExtras(@Nullable Object omidData) {
        this.omidData = omidData;
    }
}
