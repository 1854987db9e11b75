/*
 * Downloads the image at its view's url on the calling thread and decodes it into a bitmap. It
 * then posts to the view's handler, so the bitmap is applied on the thread that owns that handler.
 * A failed download or decode leaves the view with a null bitmap.
 */
package ad.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public final class UrlImageLoader implements Runnable {
    public final UrlImageView imageView;

    public UrlImageLoader(UrlImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final void run() {
        String url = this.imageView.url;

        Bitmap bitmap;
        InputStream in = null;
        try {
            in = new URL(url).openConnection().getInputStream();
            // decodeStream returns null for data it cannot decode, so an I/O error and undecodable
            // data both end with a null bitmap.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException ie) {
            bitmap = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }

        // The bitmap is stored on the view before posting, so release can recycle it even if the
        // posted task is removed first.
        this.imageView.bitmap = bitmap;
        this.imageView.handler.post(new Runnable() {
            @Override
            public final void run() {
                UrlImageView imageView = UrlImageLoader.this.imageView;
                imageView.setImageBitmap(imageView.bitmap);
                UrlImageView target = UrlImageLoader.this.imageView;
                ((UrlImageView.TagImpl) target.tag).getClass();
                // FIT_START aligns the image to the start, and adjustViewBounds lets the view's
                // size follow the image's aspect ratio.
                target.setScaleType(ImageView.ScaleType.FIT_START);
                target.setAdjustViewBounds(true);
            }
        });
    }
}
