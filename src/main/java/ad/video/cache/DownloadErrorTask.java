package ad.video.cache;

import util.Strings;

import android.app.Activity;

import java.io.File;

import com.jalreza.videoincentive.a_2;

import ads.mediation.InterstitialController;

public final class DownloadErrorTask implements Runnable {
    public final DownloadCallback callback;

    public DownloadErrorTask( DownloadCallback callback, int error ){
        this.callback = callback;
    }

    @Override
    public final void run() {
        DownloadCallback callback = this.callback;
        if(callback != null){
            // The callback must be an a_2; any other DownloadCallback throws ClassCastException
            // here.
            a_2 incentive = (a_2) callback;
            incentive.g = false;

            if(incentive.e != null) {
                Activity activity = incentive.d;
                // The cache file is named from adId; delete failures are swallowed so retryLoad
                // still runs.
                String fileName = incentive.h.adId;
                try {
                    File cache = VideoCache.getCacheFolder(activity);
                    File cacheFile = new File(cache, Strings.toFileName(fileName));
                    cacheFile.delete();
                } catch (Exception e) {
                }

                ((InterstitialController.Listener)incentive.e).controller.retryLoad(false);
            }
        }
    }

}
