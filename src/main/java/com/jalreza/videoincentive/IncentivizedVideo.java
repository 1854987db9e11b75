package com.jalreza.videoincentive;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ad.video.cache.DownloadCallback;
import ad.video.cache.VideoAd;
import ad.video.cache.VideoListener;

import ads.mediation.AdErrorCode;

/**
 * One incentive video of a spot: its file is cached by VideoDownloadTask, then BellevioFullscreenActivity plays it
 * and tells this object what happened through a broadcast, which the receiver passes on to the listener.
 */
public final class IncentivizedVideo implements DownloadCallback {
    public static final String ACTION = "BELLEVIO_INCENTIVIZED_VIDEO_ACTION";

    public final Activity context;
    public final String mediaId;
    public final int spotNo;
    public VideoListener listener;
    public VideoAd videoAd;
    public boolean isVast;
    public boolean vastPlayer;
    /** The file is being downloaded; ready once it is cached. */
    public boolean downloading;
    public boolean ready;
    /** A video is shown once; playing while its activity is on screen. */
    public boolean shown;
    public boolean playing;
    public boolean receiverRegistered;
    public boolean closable = true;
    public boolean clickable = true;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each broadcast names the video that it is about.
            if (!IncentivizedVideo.this.toString().equals(intent.getStringExtra("THIS_CLASS_ID"))) {
                return;
            }
            String event = String.valueOf(intent.getStringExtra("EVENT"));
            if (event.equals("close") || event.equals("error")) {
                playing = false;
                ready = false;
            }
            VideoListener listener = IncentivizedVideo.this.listener;
            if (listener == null) {
                return;
            }
            switch (event) {
                case "start": listener.onStart(); break;
                case "finish": listener.onFinished(); break;
                case "click": listener.onClick(); break;
                case "close": listener.onClose(); break;
                case "error": listener.onPlaybackFailed(AdErrorCode.FailedToPlayback); break;
                default: break;
            }
        }
    };

    public IncentivizedVideo(Activity context, String mediaId, int spotNo) {
        this.context = context;
        this.mediaId = mediaId;
        this.spotNo = spotNo;
    }
}
