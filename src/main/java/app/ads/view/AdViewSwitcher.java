/*
 * Shows an ad either as a bitmap in an image view (child 0) or as a web overlay (child 1), and
 * opens the ad's click URL when a tap lands. The switcher also acts as the image download request:
 * getRequestUrl supplies the image address from adData, and decodeImageBounds turns the downloaded
 * bytes into a Bitmap. The listener is always cast to MaioBridge. isSizeValid checks a bitmap
 * against the bridge's ad size, and bindClickListeners wires clicks once an image is shown.
 * dispatchTouchEvent tracks dragging so that onClick ignores swipes.
 */
package app.ads.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import ad.video2.AdClickHandler;

import ad.video2.MaioBridge;

import strings.ResourceStrings;

import app.lifecycle.Log2;

import download.ImageDownloader;

import io.AdData;

import util.AdLogger;

import model.AdSize;

public final class AdViewSwitcher extends ViewSwitcher implements View.OnClickListener, ImageDownloader.Request {
    /**
     * Static lock: every decode in decodeImageBounds synchronizes on it, so decodes from all
     * instances run one at a time.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Bitmap currently shown by imageView; releaseBitmap recycles it before a new one is stored.
     */
    public Bitmap bitmap;
    public AdData adData;
    /**
     * Position of the last ACTION_DOWN, used as the origin for the drag test in
     * dispatchTouchEvent.
     */
    public float downX;
    public float downY;
    public ImageView imageView;
    /**
     * Holds the click URL copied from adData.getClickUrl() in bindClickListeners; onClick opens it
     * and ignores taps while it is empty.
     */
    public String imageUrl;
    public ImageDownloader.Task imageLoader;
    public AdClickListener listener;
    /**
     * True once the current gesture has moved more than 22 px on either axis; onClick then does
     * nothing.
     */
    public boolean touchMoved;
    public AdWebView overlayView;

    public AdViewSwitcher(Context context) {
        super(context);
        // Starts empty, so a tap before bindClickListeners runs opens nothing.
        this.imageUrl = "";
        this.touchMoved = false;
        // Adds the image view first so it is child 0, and the overlay as child 1, which is the
        // order onClick relies on.
        setupViews(context);
    }

    /**
     * Decodes the full byte array into a Bitmap. It returns null for null data, and also when
     * decoding runs out of memory or throws IllegalStateException, logging the error in both
     * cases.
     */
    @Override
    public final Object decodeImageBounds(byte[] data) {
        Bitmap bitmap;
        if (data != null) {
            try {
                synchronized (EMPTY_ARRAY) {
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                }
                return bitmap;
            } catch (OutOfMemoryError e) {
                // Asks for a collection after an out-of-memory error so the next decode has a
                // better chance of succeeding.
                System.gc();
                Log2.log(3, ResourceStrings.get(15), e);
                return null;
            } catch (IllegalStateException e2) {
                Log2.log(3, ResourceStrings.get(15), e2);
                return null;
            }
        }
        return null;
    }

    /**
     * Creates each child only if it is absent, so a repeated call adds no duplicates; both
     * children fill the switcher (-1 is MATCH_PARENT).
     */
    public final void setupViews(Context context) {
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        }
        if (overlayView == null) {
            overlayView = new AdWebView(context);
            addView(overlayView, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    /**
     * Records whether the gesture moved past a 22 px slop, then passes the event on unchanged, so
     * a swipe that ends on the ad is not counted as a click.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // ACTION_DOWN: starts a new gesture, clearing the moved flag and storing the start
            // point.
            case 0:
                touchMoved = false;
                downX = motionEvent.getX();
                downY = motionEvent.getY();
                break;
            // ACTION_MOVE. Example: down at (10,10) and a move to (40,12) gives deltaX 30 > 22, so
            // touchMoved becomes true and stays true until the next down.
            case 2:
                float deltaX = motionEvent.getX() - downX;
                if (22.0f < Math.abs(deltaX) || 22.0f < Math.abs(motionEvent.getY() - downY)) {
                    touchMoved = true;
                }
                break;
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * Returns true only when the bitmap matches the bridge's ad size exactly or at exactly twice
     * both dimensions. It returns false when there is no listener or no ad size, and on a mismatch
     * it also reports AD_SIZE_DIFFERENCES.
     */
    public final boolean isSizeValid(int width, int height) {
        AdClickListener listener = this.listener;
        if (listener != null) {
            // A listener that is not a MaioBridge throws ClassCastException here.
            MaioBridge bridge = (MaioBridge) listener;
            AdSize adSize = bridge.adSize;
            if ((adSize == null ? true : false)) {
                return false;
            } else {
                int maioHeight = adSize.height;
                int maioWidth = adSize.width;
                // A 320x48 image is accepted for a 320x50 slot
                if (width == 320 && height == 48) {
                    height = 50;
                }
                // Example: for a 320x50 slot, 320x50 and 640x100 pass; 320x48 was already raised
                // to 320x50 and passes; 640x96 is not adjusted and fails.
                if ((maioHeight == height && maioWidth == width) || (maioHeight * 2 == height && maioWidth * 2 == width)) {
                    return true;
                } else {
                    bridge.notifyError(MaioBridge.ErrorType.AD_SIZE_DIFFERENCES);
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the image URL from adData, or an empty string before adData is set.
     */
    @Override
    public final String getRequestUrl() {
        AdData data = this.adData;
        return data != null ? data.getImageUrl() : "";
    }

    /**
     * Runs after an image is shown. It copies the click URL, routes clicks on both children to
     * onClick, and tells the bridge the ad loaded. It returns early if either view is missing;
     * adData must be non-null or getClickUrl throws.
     */
    public final void bindClickListeners() {
        if (this.imageView == null || this.overlayView == null) {
            return;
        }
        imageUrl = adData.getClickUrl();

        imageView.setOnClickListener(this);
        overlayView.setOnClickListener(this);

        if (listener != null) {
            ((MaioBridge) listener).onAdLoaded();
        }
    }

    /**
     * Recycles the held bitmap unless it is already recycled, then detaches and clears the image
     * view's drawable so nothing still draws the freed pixels; a second call finds nothing to
     * release.
     */
    public final void releaseBitmap() {
        Bitmap bitmap = this.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        this.bitmap = null;
        ImageView imageView = this.imageView;
        if (imageView != null && imageView.getDrawable() != null) {
            this.imageView.getDrawable().setCallback(null);
            this.imageView.setImageDrawable(null);
        }
    }

    /**
     * Opens the URL only when it is non-empty, the gesture did not move, and the visible child can
     * take a click: child 0 needs a BitmapDrawable and child 1 uses the overlay's clickable flag.
     * Before opening, it marks the bridge as clicked and forwards to the bridge's click handler if
     * one is set.
     */
    @Override
    public final void onClick(View view) {
        boolean clickable = false;
        if (!TextUtils.isEmpty(this.imageUrl) && !this.touchMoved) {
            if (this.imageView == null || this.overlayView == null) {
                clickable = false;
            } else {
                // Any displayed index other than 0 or 1 leaves clickable false.
                switch (this.getDisplayedChild()) {
                    case 0: {
                        clickable = this.imageView.getDrawable() == null || !(this.imageView.getDrawable() instanceof BitmapDrawable) ? false : true;
                        break;
                    }
                    case 1: {
                        clickable = this.overlayView.clickable;
                        break;
                    }
                }
            }
            if ((clickable)) {
                AdClickListener listener = this.listener;
                if (listener != null) {
                    MaioBridge bridge = (MaioBridge) listener;
                    bridge.clicked = true;
                    AdClickHandler clickHandler = bridge.clickHandler;
                    if (clickHandler != null) {
                        clickHandler.onClick(bridge);
                    }
                }
                // The URL is opened even when no listener is set.
                AdLogger.openUrl(this.getContext(), this.imageUrl);
                return;
            }
        }
    }

    /**
     * Has no methods; callers cast it to MaioBridge to reach its fields.
     */
    public interface AdClickListener {
    }
}
