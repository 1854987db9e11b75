/*
 * Describes a carousel as a background colour string and a list of images, with a toString for
 * logging.
 */
package layout.custom;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class CustomLayoutObjectCarousel {
    // カルーセル背景
    public final String backgroundColor;

    @NonNull
    public final ArrayList images;

    /**
     * The image list is kept by reference, and the colour string is stored without parsing and may
     * be null.
     */
    public CustomLayoutObjectCarousel(String backgroundColor, @NonNull ArrayList images) {
        this.images = images;
        this.backgroundColor = backgroundColor;
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("CustomLayoutObjectCarousel{");
        sb.append("images=").append(images);
        sb.append(",backgroundColor=").append(backgroundColor);
        sb.append("}");
        return sb.toString();
    }
}
