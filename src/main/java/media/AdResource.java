package media;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ad.container.AdFormat2;

/** What a creative shows for requests of one format; value is its full-screen spec. */
public final class AdResource {
    @NonNull public final AdFormat2 format;
    @Nullable public final Object value;

    public AdResource(@NonNull AdFormat2 format, @Nullable Object value) {
        this.format = format;
        this.value = value;
    }
}
