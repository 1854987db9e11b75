/*
 * Finishes at once when AdHub holds no ready ad for the "zone" extra; otherwise plays its video in
 * a VideoPlayerView driven by a VideoAdController, muted once prepared when the zone says so, and
 * plays or pauses it with onResume and onPause.
 */
package jp.maio.sdk.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import ad.web.AdEventListener;
import ad.web.AdHub;
import ad.web.AdInfo2;
import ad.web.AdSession;
import ad.web.AdZone;
import ad.web.CachedValue;
import ad.web.ProgressReporter;
import ad.web.TickScheduler;
import ad.web.VideoAdController;
import ad.web.VideoPlayerView;

/**
 * Stand-in for the maio SDK's full-screen ad activity (the SDK itself can't be had): plays the video
 * of the zone named by the "zone" extra through VideoPlayerView and VideoAdController.
 */
public class AdFullscreenActivity extends Activity {
    public AdEventListener listener;
    public CachedValue ad;
    public AdZone adZone;
    public FrameLayout adContainer;
    public VideoPlayerView videoView;
    public VideoAdController controller;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String zoneId = getIntent().getStringExtra("zone");
        ad = zoneId == null ? null : AdHub.ready.get(zoneId);
        listener = AdHub.listener;
        if (ad == null) {
            finish();
            return;
        }
        adZone = ad.zone;
        adContainer = new FrameLayout(this);
        setContentView(adContainer);
        videoView = new VideoPlayerView(0, this);
        videoView.listener = listener;
        videoView.activity = this;
        videoView.adInfo = new AdInfo2(zoneId);
        videoView.adSession = new AdSession(ad);
        videoView.setOnPreparedListener(mp -> {
            videoView.onPrepared(mp);
            if (adZone.isDefaultMute()) {
                controller.mute();
            }
        });
        videoView.setOnCompletionListener(videoView);
        videoView.setOnErrorListener(videoView);
        videoView.setVideoPath(ad.videoPath);
        adContainer.addView(videoView);
        controller = new VideoAdController(this, videoView, new ProgressReporter(ad.creative), new TickScheduler(1000), videoView.adInfo);
        AdHub.reportOpened(zoneId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller != null) {
            controller.play();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (controller != null && videoView.isPlaying()) {
            controller.pausePlayback();
        }
    }

    /** Closes the ad; a video still playing counts as skipped. */
    public void closeAd() {
        if (videoView.isPlaying()) {
            controller.reportProgress(true);
        }
        controller.closeAd(adZone.getZoneId());
    }
}
