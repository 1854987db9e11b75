package animation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/** An HTML object of a custom layout: its markup, its width in CSS pixels and the files it uses. */
public final class AnimationResource {
    @NonNull public final String html;
    public final int width;
    @Nullable public final ArrayList resources;

    public AnimationResource(@NonNull String html, int width, @Nullable ArrayList resources) {
        this.html = html;
        this.width = width;
        this.resources = resources;
    }
}
