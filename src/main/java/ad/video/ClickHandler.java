/*
 * Forwards view clicks to owner.nativeAd.a.click(); when nativeAd or its a member is null the
 * click is dropped.
 */
package ad.video;

import android.view.View;

/**
 * Click event handler.
 */
public final class ClickHandler implements View.OnClickListener {
    public ClickHandler(final VideoPlayback owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {
        if (owner.nativeAd != null && owner.nativeAd.a != null) {
            owner.nativeAd.a.click();
        }
    }

    public final VideoPlayback owner;
}
