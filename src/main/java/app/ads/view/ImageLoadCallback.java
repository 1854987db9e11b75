/*
 * Applies the result of an ad image download to the switcher. A bitmap of the accepted size
 * replaces the overlay and becomes the displayed child, while a null result reports
 * FAILED_AD_DOWNLOAD to the bridge.
 */
package app.ads.view;

import android.graphics.Bitmap;

import ad.video2.MaioBridge;

import download.ImageDownloader;

public final class ImageLoadCallback implements ImageDownloader.Callback {

    public final AdViewSwitcher view;

    public ImageLoadCallback(AdViewSwitcher view) {
        this.view = view;
    }

    @Override
    public final void onComplete(Object obj, Exception error) {
        Bitmap bitmap = (Bitmap) obj;
        AdViewSwitcher viewSwitcher = view;
        // A bitmap of the wrong size is dropped here; isSizeValid has already reported the
        // mismatch.
        if (bitmap != null) {
            viewSwitcher.getClass();
            if (viewSwitcher.isSizeValid(bitmap.getWidth(), bitmap.getHeight())) {
                AdWebView overlay = viewSwitcher.overlayView;
                // Clears the overlay's pending HTML and cancels its download so late web content
                // cannot replace the image.
                overlay.pendingHtml = null;
                ImageDownloader.Task loadTask = overlay.loadTask;
                if (loadTask != null) {
                    loadTask.cancel(true);
                }
                viewSwitcher.releaseBitmap();
                viewSwitcher.bitmap = bitmap;
                viewSwitcher.imageView.setImageBitmap(bitmap);
                viewSwitcher.setDisplayedChild(0);
                viewSwitcher.bindClickListeners();
                return;
            }
            return;
        }
        AdViewSwitcher.AdClickListener l = viewSwitcher.listener;
        if (l != null) {
            ((MaioBridge) l).notifyError(MaioBridge.ErrorType.FAILED_AD_DOWNLOAD);
        }
    }
}
