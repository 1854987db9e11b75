package ad.video.cache;

import com.jalreza.videoincentive.a_2;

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
            // The callback must be an a_2, or this cast throws ClassCastException.
            a_2 incentive = (a_2)callback;
            incentive.g = false;
            incentive.c = true;
            // The local file path is written into h.clickUrl.
            incentive.h.clickUrl = str;

            AdLoadError loadError = incentive.e;
            // The controller is notified only when e is set; the flags above are set either way.
            if(loadError != null) {
                InterstitialController controller = ((InterstitialController.Listener) loadError).controller;
                controller.notifyLoaded(controller.spotNo);
            }
        }
    }
}
