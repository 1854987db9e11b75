/*
 * A container that holds an image and a video player and releases both when it leaves the window.
 * It also keeps a listener, which it hands on to the video player.
 */
package ad.video;

import android.content.Context;
import android.widget.RelativeLayout;

public final class NativeVideoView extends RelativeLayout {
    public UrlImageView image;
    public VideoAdView videoPlayer;
    public EventCallback listener;
    public Context context;

    public NativeVideoView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public final void onDetachedFromWindow() {
        if(this.image != null) {
            this.removeView(this.image);
            this.image.release();
        }

        if(this.videoPlayer != null) {
            this.removeView(this.videoPlayer);
            this.videoPlayer.release();
        }

        // This drops any remaining children without requesting a new layout pass.
        this.removeAllViewsInLayout();
        super.onDetachedFromWindow();
    }

    /**
     * The listener is kept here and set on the current player, if one exists; a player assigned
     * afterwards does not get it from this method.
     */
    public void setBellevioNativeVideoListener(EventCallback listener) {
        this.listener = listener;
        if(this.videoPlayer != null) {
            this.videoPlayer.eventListener = listener;
        }

    }
}
