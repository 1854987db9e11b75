package ad.video.cache;

import com.jalreza.videoincentive.IncentivizedVideo;

import ads.mediation.InterstitialController;

public final class DownloadSuccessTask implements Runnable {
    public final DownloadCallback callback;
    public final String path;

    public DownloadSuccessTask( DownloadCallback callback, String path){
        this.callback = callback;
        this.path = path;
    }

    @Override
    public final void run() {
        DownloadCallback callback = this.callback;
        if(callback != null) {
            String str = this.path;
            // The callback must be an IncentivizedVideo, or this cast throws ClassCastException.
            IncentivizedVideo incentive = (IncentivizedVideo)callback;
            incentive.downloading = false;
            incentive.ready = true;
            // The local file path is written into videoAd.clickUrl.
            incentive.videoAd.clickUrl = str;

            VideoListener loadError = incentive.listener;
            // The controller is notified only when listener is set; the flags above are set either way.
            if(loadError != null) {
                InterstitialController controller = ((InterstitialController.Listener) loadError).controller;
                controller.notifyLoaded(controller.spotNo);
            }
        }
    }
}
