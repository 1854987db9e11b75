/*
 * Shows an overlay's content in a full-screen dialog over an activity. The constructor builds a
 * colored root frame that holds the content and watches its size, and then builds the dialog
 * around it. show opens it. A back press cancels the dialog and reaches the listener's close.
 * getInsets reads the system bar insets from the root once it has them.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

/**
 * A full-screen dialog over the activity that holds an overlay's content view; back closes the
 * overlay and size changes go to the listener.
 */
public final class OverlayDialog {
    /**
     * Implemented by the overlay's owner: it gets the new size on each resize and close when the
     * user backs out.
     */
    public interface Listener {
        void onViewportChanged(int width, int height);

        void close();
    }

    @NonNull public final Dialog dialog;
    @NonNull public final FrameLayout root;
    @NonNull public final Listener listener;

    /**
     * The same color paints both the root frame and the window, so no other color shows around the
     * content.
     */
    public OverlayDialog(@NonNull Activity activity, @NonNull Listener listener, @NonNull FrameLayout contentView,
                         int backgroundColor) {
        this.listener = listener;
        this.root = new FrameLayout(activity);
        root.setBackgroundColor(backgroundColor);
        root.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only a change in size is reported, not a move. On the first layout the old bounds are
        // all zero, so a 1080×1920 layout is reported; a later rotation to 1920×1080 is reported
        // too.
        root.addOnLayoutChangeListener((View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) -> {
            if (r - l != or - ol || b - t != ob - ot) {
                listener.onViewportChanged(r - l, b - t);
            }
        });
        // The full-screen theme lets the root cover the whole screen.
        this.dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // The window can be null; its background and size are then left to the theme.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(backgroundColor));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        dialog.setCancelable(true);
        // Back cancels the dialog, and the owner's close decides what happens to the overlay.
        dialog.setOnCancelListener(d -> listener.close());
    }

    public void show() {
        dialog.show();
    }

    /** The parts of the screen the system bars cover. */
    @NonNull
    public Rect getInsets() {
        // The rect stays all zero while the root has no window insets, for example before it is
        // attached.
        Rect insets = new Rect();
        if (root.getRootWindowInsets() != null) {
            insets.set(root.getRootWindowInsets().getSystemWindowInsetLeft(),
                    root.getRootWindowInsets().getSystemWindowInsetTop(),
                    root.getRootWindowInsets().getSystemWindowInsetRight(),
                    root.getRootWindowInsets().getSystemWindowInsetBottom());
        }
        return insets;
    }
}
