package layout.custom;

import androidx.annotation.Nullable;

/**
 * When in the movie an object shows (stored as ordinal + 1): 1 always, 2 while playing, 3 while
 * not playing, 4 from min to max ms, 5 from min ms once playback stopped.
 */
public final class Restriction {
    public final int type;
    @Nullable public final Integer min;
    @Nullable public final Integer max;

    public Restriction(int type, @Nullable Integer min, @Nullable Integer max) {
        this.type = type;
        this.min = min;
        this.max = max;
    }
}
