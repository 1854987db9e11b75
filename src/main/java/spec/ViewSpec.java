package spec;

import androidx.annotation.Nullable;

/** A small view of a full-screen ad (stored as ordinal + 1): 1 a text badge, 2 an image. */
public final class ViewSpec {
    public final int type;
    @Nullable public final Object text;
    @Nullable public final Object resource;

    public ViewSpec(int type, @Nullable Object text, @Nullable Object resource) {
        this.type = type;
        this.text = text;
        this.resource = resource;
    }
}
