/*
 * Builds a full-size container for one icon that starts hidden. An html icon is drawn in a WebView
 * loaded from the icon's markup, and any other type is shown by a UrlImageView that fetches the
 * icon's src. Touches on the WebView become clicks on the container, so a click listener set on
 * the CardLayout fires when the HTML is tapped. The child views are torn down by releaseViews,
 * which also runs when the layout leaves the window.
 */
package ad.video;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public final class CardLayout extends RelativeLayout {
    public WebView webView;
    public UrlImageView imageView;

    public CardLayout(final Context context, IconData iconData) {
        super(context);
        // -1 is MATCH_PARENT for both dimensions, so the single child fills the card.
        LayoutParams params = new LayoutParams(-1, -1);
        // Only the exact string "html" picks the WebView branch; any other value, including a case
        // variant, falls through to the image branch.
        if (iconData.type.equals("html")) {
            this.webView = new WebView(context);
            this.webView.setBackgroundColor(0);
            this.webView.getSettings().setJavaScriptEnabled(true);
            this.webView.getSettings().setDomStorageEnabled(true);
            this.webView.getSettings().setSupportMultipleWindows(true);
            this.webView.getSettings().setSupportZoom(true);
            this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            this.webView.setScrollBarStyle(0);
            this.webView.setHorizontalFadingEdgeEnabled(false);
            this.webView.setHorizontalScrollBarEnabled(false);
            this.webView.setVerticalScrollBarEnabled(false);
            // A null base URL loads the markup with no origin. IconData fills html only for html
            // resources, which matches this branch.
            this.webView.loadDataWithBaseURL(null, iconData.html, "text/html", "UTF-8", null);
            // Every touch is consumed by returning true, so the WebView never scrolls or handles
            // taps itself. Only the up event of a gesture is forwarded as a click on the card.
            this.webView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    // 1 is MotionEvent.ACTION_UP
                    if (event.getAction() == 1) {
                        CardLayout.this.callOnClick();
                    }

                    return true;
                }
            });
            // Index 0 keeps the content beneath any views added to the card later.
            this.addView(this.webView, 0, params);
        } else {
            this.imageView = new UrlImageView(context, iconData.src);
            this.addView(this.imageView, 0, params);
        }

        // 8 is View.GONE, so the card stays hidden until something sets it visible.
        this.setVisibility(8);
    }

    /**
     * Only one of the two fields is set by the constructor, so only that child is detached and
     * freed. Clearing the WebView clients before destroy stops callbacks from reaching a detached
     * view.
     */
    public final void releaseViews() {
        if (this.webView != null) {
            this.removeView(this.webView);
            this.webView.setWebViewClient(null);
            this.webView.setWebChromeClient(null);
            this.webView.removeAllViews();
            this.webView.destroy();
        }

        if (this.imageView != null) {
            this.removeView(this.imageView);
            this.imageView.release();
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        // Resources are released before the superclass finishes detaching.
        this.releaseViews();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
        super.onLayout(isChanged, left, top, right, bottom);
    }
}
