/*
 * Describes an image sequence: the list of images, the switching time in milliseconds, and whether
 * the sequence repeats.
 */
package layout.custom;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class CustomLayoutObjectAnimatedImage {

    public final boolean repeated;

    @NonNull
    public final ArrayList images;

    // 表示の切り替え時間
    public final int periodMs;

    /**
     * Values are stored as given; periodMs is not range-checked, so zero or negative periods pass
     * through.
     */
    public CustomLayoutObjectAnimatedImage(boolean repeated, @NonNull ArrayList images, int periodMs) {
        this.repeated = repeated;
        this.images = images;
        this.periodMs = periodMs;
    }

    @Override
    public String toString() {
        return "CustomLayoutObjectAnimatedImage{"
                + "repeated=" + repeated
                + ", images=" + images
                + ", periodMs=" + periodMs
                + '}';
    }
}
