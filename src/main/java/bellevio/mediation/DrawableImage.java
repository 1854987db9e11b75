/*
 * Wraps a drawable and its URI as a NativeAd.Image for the Google Mobile Ads SDK, with each getter
 * returning its stored field unchanged.
 */
package bellevio.mediation;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.nativead.NativeAd;

public final class DrawableImage extends NativeAd.Image {
    public Drawable drawable;
    public double scale;
    public Uri uri;

    public DrawableImage(BitmapDrawable drawable, Uri uri) {
        this.drawable = drawable;
        this.uri = uri;
        // The scale starts at 1.0 for every instance; only a direct write to the public field
        // changes it.
        this.scale = 1.0;
    }

    @Override
    public final Drawable getDrawable() {
        return drawable;
    }

    @Override
    public final double getScale() {
        return scale;
    }

    @Override
    public final Uri getUri() {
        return uri;
    }
}
