/*
 * Runnable posted to the main thread when a video download fails. It clears the
 * IncentivizedVideo's downloading flag and, only when a listener is set, deletes the cache file
 * named by the hash of the ad id and asks the mediation controller to retry loading. A failed
 * delete is swallowed, so the retry still runs.
 */
package ad.video.cache;

import common.HashUtil;

import android.app.Activity;

import java.io.File;

import com.jalreza.videoincentive.IncentivizedVideo;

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
            // The callback must be an IncentivizedVideo; any other DownloadCallback throws ClassCastException
            // here.
            IncentivizedVideo incentive = (IncentivizedVideo) callback;
            // Cleared whether or not a listener is set, unlike the cleanup and retry below.
            incentive.downloading = false;

            if(incentive.listener != null) {
                Activity activity = incentive.context;
                String fileName = incentive.videoAd.adId;
                try {
                    File cache = VideoCache.getCacheFolder(activity);
                    File cacheFile = new File(cache, HashUtil.hash(fileName));
                    cacheFile.delete();
                } catch (Exception e) {
                }

                ((InterstitialController.Listener)incentive.listener).controller.retryLoad(false);
            }
        }
    }

}
