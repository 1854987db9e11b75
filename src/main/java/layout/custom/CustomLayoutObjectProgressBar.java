/*
 * Pairs the foreground and background image resources that make up a progress bar.
 */
package layout.custom;

import androidx.annotation.NonNull;

import app.ad.model.Resource;

public final class CustomLayoutObjectProgressBar {

    @NonNull
    public final Resource foregroundImage;  // 進捗バー前景

    @NonNull
    public final Resource backgroundImage;  // 進捗バー背景


    /**
     * Both resources are stored as given without checks, and toString prints the foreground first.
     */
    public CustomLayoutObjectProgressBar(
            @NonNull Resource foregroundImage,
            @NonNull Resource backgroundImage) {
        this.foregroundImage = foregroundImage;
        this.backgroundImage = backgroundImage;
    }

    @Override
    public String toString() {
        return "CustomLayoutObjectProgressBar{"
                + "foregroundImage=" + foregroundImage
                + ", backgroundImage=" + backgroundImage
                + "}";
    }
}
