/*
 * Describes a whole custom layout: its width and height plus the list of displayed objects and the
 * list of clicks, with a toString for logging.
 */
package layout.custom;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class CustomLayoutConfig {

    public final int width;
    public final int height;

    @NonNull
    public final ArrayList objects;    // レイアウトに表示する内容のリスト

    @NonNull
    public final ArrayList clicks;     // レイアウトに反映するクリックのリスト

    public CustomLayoutConfig(
            int width,
            int height,
            @NonNull ArrayList objects,
            @NonNull ArrayList clicks
    ) {
        this.width = width;
        this.height = height;
        // Both lists are stored by reference, not copied, so later changes the caller makes to
        // them show in this config.
        this.objects = objects;
        this.clicks = clicks;
    }

    @Override
    public String toString() {
        return "CustomLayoutConfig{"
                + "width=" + width
                + ", height=" + height
                + ", objects=" + objects
                + ", clicks=" + clicks
                + '}';
    }
}
