/*
 * Runnable that removes the owner's progress bar from the owner view when run; the type argument
 * is not kept.
 */
package ad.video;

public final class ViewRemover implements Runnable {
    public final VideoAdView owner;

    public ViewRemover(VideoAdView videoAdView, int type) {
        this.owner = videoAdView;
    }

    @Override
    public final void run() {
        VideoAdView videoAdView = this.owner;
        videoAdView.removeView(videoAdView.progressBar);
        EventCallback eventListener = this.owner.eventListener;
    }
}
