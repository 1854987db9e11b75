/*
 * Adapts a NativeAdItem to the Google Mobile Ads UnifiedNativeAdMapper, copying its text fields
 * and star rating onto the mapper and deciding whether the ad carries video. When it does, a
 * NativeVideoView is created at once and passed to setMediaView, while its children (a centered
 * VideoAdView with a hidden end card, a spinner and a stream selection thread) are built in a
 * runnable on the UI thread. Clicks and impressions are forwarded to the item's action object when
 * it has one.
 */
package bellevio.mediation;

import ad.video.ClickHandler;
import ad.video.EventCallback;
import ad.video.NativeVideoView;
import ad.video.StreamSelectTask;
import ad.video.UrlImageView;
import ad.video.VideoAdView;
import ad.video.VideoPlayback;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.ads3.AdUtils;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;
import com.jalreza.nativead.NativeAdItem;

public final class BellevioNativeAdView extends UnifiedNativeAdMapper {
    public NativeAdItem nativeAd;
    public NativeVideoView videoView;

    public BellevioNativeAdView(NativeAdItem ad, Context context) {
        nativeAd = ad;
        setHeadline(ad.e);
        setBody(nativeAd.f);
        setCallToAction(nativeAd.d);
        setStarRating(nativeAd.g);

        // Video content is declared only when the playback object exists and its adId is null or
        // empty; a non-empty adId, or no playback object at all, leaves the ad without a media
        // view.
        if (ad.h == null || !AdUtils.isNullOrEmpty(ad.h.adId)) {
            setHasVideoContent(false);
        } else {
            setHasVideoContent(true);
            videoView = new NativeVideoView(context);
            videoView.setBellevioNativeVideoListener(new VideoEventListener());
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    NativeVideoView view = videoView;
                    VideoPlayback video = ad.h;
                    view.removeAllViews();

                    if (video != null) {
                        UrlImageView imageView = null;
                        Context ctx = view.context;

                        if (AdUtils.isNullOrEmpty(video.adId)) {
                            imageView = null;
                        } else {
                            imageView = new UrlImageView(ctx, video.adId);
                            imageView.setOnClickListener(new ClickHandler(video));
                        }

                        // Without an image, a full-size VideoAdView (-1 is MATCH_PARENT, rule 13
                        // is CENTER_IN_PARENT) fills the container and takes over the container's
                        // listener.
                        if (imageView == null) {
                            view.videoPlayer = new VideoAdView(view.context);
                            view.videoPlayer.eventListener = view.listener;

                            RelativeLayout.LayoutParams videoLp = new RelativeLayout.LayoutParams(-1, -1);
                            videoLp.addRule(13);
                            view.addView(view.videoPlayer, videoLp);

                            VideoAdView playerView = view.videoPlayer;
                            playerView.state = video;

                            // The end card starts GONE (visibility 8) with a translucent black
                            // background over the player, and stays empty unless the playback has
                            // metadata.
                            playerView.endCard = new RelativeLayout(playerView.context);
                            RelativeLayout.LayoutParams endCardParams = new RelativeLayout.LayoutParams(-2, -1);
                            endCardParams.addRule(13);
                            playerView.endCard.setVisibility(8);
                            playerView.endCard.setBackgroundColor(0x40000000);
                            playerView.addView(playerView.endCard, endCardParams);

                            if (playerView.state.metadata != null) {
                                RelativeLayout.LayoutParams metaParams = new RelativeLayout.LayoutParams(-2, -1);
                                metaParams.addRule(13);

                                // Detach a previously created view before adding it again
                                View metaView = playerView.state.metadata.webView;
                                // A view can have only one parent, so addView below would throw
                                // IllegalStateException if the web view were still attached
                                // elsewhere.
                                if (metaView != null) {
                                    ViewGroup parent = (ViewGroup) metaView.getParent();
                                    if (parent != null) {
                                        parent.removeView(metaView);
                                    }
                                }

                                playerView.endCard.addView(playerView.state.metadata.getWebView(playerView.context), metaParams);
                            }

                            // The spinner is 40 density-independent pixels square: at density 2.0
                            // this gives 80 pixels.
                            int size = (int)(40.0f * playerView.density);

                            RelativeLayout.LayoutParams spinnerParams = new RelativeLayout.LayoutParams(size, size);
                            spinnerParams.addRule(13);
                            // An existing spinner is reused, and the color filter is applied only
                            // when it is first created.
                            if (playerView.progressBar == null) {
                                playerView.progressBar = new ProgressBar(playerView.context, null, android.R.attr.progressBarStyle);
                                int brandColor = 0xFF336699;
                                playerView.progressBar.getIndeterminateDrawable().setColorFilter(
                                        brandColor, PorterDuff.Mode.MULTIPLY);
                            }
                            playerView.addView(playerView.progressBar, spinnerParams);
                            playerView.progressBar.setVisibility(0);

                            // Stream selection starts on a background thread, and only when the
                            // playback has buffers.
                            if (playerView.state.buffers != null) {
                                new Thread(new StreamSelectTask(playerView)).start();
                            }
                        } else {
                            view.image = imageView;
                            RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(-1, -1);
                            imgParams.addRule(13);
                            view.addView(imageView, imgParams);
                        }
                    }
                }
            });
            setMediaView(videoView);
        }
        // With both override flags false, the Google SDK tracks clicks and impressions itself and
        // reports them through handleClick and recordImpression below.
        setOverrideClickHandling(false);
        setOverrideImpressionRecording(false);
    }

    @Override
    public final void handleClick(View view) {
        // When this field is null the click is dropped.
        NativeAdItem.Action action = nativeAd.a;
        if (action != null) {
            action.click();
        }
    }

    @Override
    public final void recordImpression() {
        NativeAdItem.Action action = nativeAd.a;
        if (action != null) {
            action.impression();
        }
    }

    public static final class VideoEventListener implements EventCallback {
        VideoEventListener() {
        }
    }
}
