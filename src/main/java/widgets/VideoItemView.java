/*
 * Stacks a background and a foreground image, both stretched to fill. setProgress sets the
 * foreground's width to the played share of the view's width.
 */
package widgets;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import layout.custom.CustomLayoutObjectProgressBar;
import media.ImageLoader;

/** The progress bar of a custom layout: the foreground image covers the played part of the background. */
public final class VideoItemView extends FrameLayout implements ProgressView {
    @NonNull public final ImageView background;
    @NonNull public final ImageView foreground;

    public VideoItemView(@NonNull Context context, @NonNull ImageLoader imageLoader,
                         @NonNull CustomLayoutObjectProgressBar obj) {
        super(context);
        background = imageLoader.createImageView(context, obj.backgroundImage);
        foreground = imageLoader.createImageView(context, obj.foregroundImage);
        background.setScaleType(ImageView.ScaleType.FIT_XY);
        foreground.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(background, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The foreground starts zero pixels wide, so none of it shows before the first progress
        // arrives.
        addView(foreground, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setProgress(int positionMs, int durationMs) {
        // The long cast keeps width × position from overflowing an int. A width of 320 at 1500 of
        // 3000 gives 160, a position past the end fills the width, and a zero duration gives 0.
        int width = durationMs <= 0 ? 0 : (int) ((long) getWidth() * Math.min(positionMs, durationMs) / durationMs);
        LayoutParams params = (LayoutParams) foreground.getLayoutParams();
        // Layout parameters are set only when the width changes, which avoids a layout request on
        // every tick.
        if (params.width != width) {
            params.width = width;
            foreground.setLayoutParams(params);
        }
    }
}
