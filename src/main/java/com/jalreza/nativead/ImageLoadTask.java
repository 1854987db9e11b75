package com.jalreza.nativead;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import bellevio.mediation.BellevioNativeAdView;
import bellevio.mediation.DrawableImage;

import logging.Logger;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;

/**
 * Fetches a native ad's icon or main image on its own thread and hands it to the ad on the UI thread.
 */
public final class ImageLoadTask implements Runnable {
    public final Activity activity;
    public final String url;
    public final Done done;

    public interface Done {
        void onImage(DrawableImage image);
    }

    public ImageLoadTask(Activity activity, String url, Done done) {
        this.activity = activity;
        this.url = url;
        this.done = done;
    }

    /**
     * Loads the ad's icon and image, where it has them, then runs then on the UI thread. An image that can't be had
     * is left out; the ad is shown without it.
     */
    public static void loadAll(Activity activity, NativeAdItem ad, BellevioNativeAdView view, Runnable then) {
        final int[] pending = {0};
        final boolean hasIcon = ad.b != null && !ad.b.equals("");
        final boolean hasImage = ad.c != null && !ad.c.equals("");
        pending[0] = (hasIcon ? 1 : 0) + (hasImage ? 1 : 0);
        if (pending[0] == 0) {
            activity.runOnUiThread(then);
            return;
        }
        Done countDown = image -> {
            if (--pending[0] == 0) then.run();
        };
        if (hasIcon) {
            new Thread(new ImageLoadTask(activity, ad.b, image -> {
                if (image != null) view.setIcon(image);
                countDown.onImage(image);
            })).start();
        }
        if (hasImage) {
            new Thread(new ImageLoadTask(activity, ad.c, image -> {
                if (image != null) view.setImages(Collections.singletonList(image));
                countDown.onImage(image);
            })).start();
        }
    }

    @Override
    public void run() {
        DrawableImage image = null;
        try (InputStream in = new URL(url).openStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap != null) {
                image = new DrawableImage(new BitmapDrawable(activity.getResources(), bitmap), Uri.parse(url));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        final DrawableImage result = image;
        activity.runOnUiThread(() -> done.onImage(result));
    }
}
