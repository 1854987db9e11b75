package app.binding;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.resources.ImageLayout;
import app.resources.ResourceStrings;

public final class ImageBindingAdapter {

    /**
     * Loads url into imageView, asking the image server for the fit and position (1-based values of
     * ResourceStrings and ImageLayout), transparency and size. A 0 or false leaves that parameter
     * out; a null url clears the image.
     */
    public static void loadImage(ImageView imageView, String url, int fit, int position, boolean transparency,
            int width, int height) {
        if (url == null) {
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (width > 0) {
            builder.appendQueryParameter("width", String.valueOf(width));
        }
        if (height > 0) {
            builder.appendQueryParameter("height", String.valueOf(height));
        }
        if (fit > 0) {
            builder.appendQueryParameter("fit", ResourceStrings.INSTANCE.fitValue(fit));
        }
        if (position > 0) {
            builder.appendQueryParameter("position", ImageLayout.INSTANCE.positionValue(position));
        }
        if (transparency) {
            builder.appendQueryParameter("transparency", "true");
        }
        Glide.with(imageView).load(builder.build().toString()).into(imageView);
    }
}
