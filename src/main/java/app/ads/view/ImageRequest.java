/*
 * Download request for a fixed URL. Its decoder reads only the image dimensions, allocating no
 * pixels, and returns the raw bytes with width and height as AdWebView.ImageData.
 */
package app.ads.view;

import android.graphics.BitmapFactory;

import download.ImageDownloader;

public final class ImageRequest implements ImageDownloader.Request {

    public final String requestUrl;

    public ImageRequest(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    @Override
    public final Object decodeImageBounds(byte[] data) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        return new AdWebView.ImageData(data, opts.outWidth, opts.outHeight);
    }

    @Override
    public final String getRequestUrl() {
        return requestUrl;
    }
}
