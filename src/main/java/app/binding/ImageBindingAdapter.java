package app.binding;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.resources.ImageLayout;
import app.resources.ResourceStrings;

/**
 * Loads an image into an ImageView with Glide. With a size, the image server is asked for the
 * image at that size, with the fit and position given by their codes (1 and up) and, if asked, a
 * transparent background.
 */
public final class ImageBindingAdapter {
    private ImageBindingAdapter() {
    }

    public static void loadImage(ImageView view, String url, int fit, int position, boolean transparency,
                                 int width, int height) {
        String source = url;
        if (url != null && width > 0 && height > 0) {
            Uri.Builder builder = Uri.parse(url).buildUpon()
                    .appendQueryParameter("width", String.valueOf(width))
                    .appendQueryParameter("height", String.valueOf(height));
            if (fit > 0) builder.appendQueryParameter("fit", ResourceStrings.INSTANCE.fitValue(fit));
            if (position > 0) builder.appendQueryParameter("position", ImageLayout.INSTANCE.positionValue(position));
            if (transparency) builder.appendQueryParameter("transparency", "true");
            source = builder.build().toString();
        }
        Glide.with(view).load(source).into(view);
    }
}
