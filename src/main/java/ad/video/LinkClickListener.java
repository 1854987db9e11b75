/*
 * Handles a tap on an ad link. It first reports the link's click-tracking URLs through the owning
 * VideoAdView. Then, when a click-through address exists, it opens that address through
 * IntentLauncher with the owner's activity and the current playback name and index.
 */
package ad.video;

import android.app.Activity;
import android.view.View;

import app.ads3.IntentLauncher;

public final class LinkClickListener implements View.OnClickListener {
    public final IconData link;
    public final VideoAdView owner;

    public LinkClickListener(VideoAdView owner, IconData link) {
        this.owner = owner;
        this.link = link;
    }

    @Override
    public final void onClick(View view) {
        String[] trackingUrls = this.link.clickTrackingUrls;
        if (trackingUrls != null) {
            this.owner.sendTrackingUrls(trackingUrls);
        }
        String clickThrough = this.link.clickThrough;
        if (clickThrough != null) {
            VideoAdView videoAdView = this.owner;
            videoAdView.getClass();
            try {
                Activity activity = videoAdView.activity;
                VideoPlayback state = videoAdView.state;
                // A NullPointerException from reading the state or from the launch is caught and
                // ignored, so tracking has already fired even when nothing opens.
                IntentLauncher.open(activity, "android.intent.action.VIEW", clickThrough, "text/html", state.name, state.index);
                videoAdView.getClass();
            } catch (NullPointerException e) {
            }
        }
    }
}
