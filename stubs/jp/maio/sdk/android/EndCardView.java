package jp.maio.sdk.android;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Stand-in for the maio SDK's end card: shown after the ad's page asks for it, with a button that
 * closes the ad.
 */
public class EndCardView extends FrameLayout {
    public EndCardView(HtmlBasedAdActivity activity) {
        super(activity);
        setBackgroundColor(Color.DKGRAY);
        setVisibility(GONE);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> activity.closeAd());
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Offsets and animation are not used by this stand-in. */
    public void show(int x, int y, int duration, boolean animate) {
        setVisibility(VISIBLE);
        bringToFront();
    }
}
