/*
 * Loads a native ad through the Google Mobile Ads AdLoader, with BellevioNativeMediationAdapter as
 * the custom event for native-unit, against a local AdServer, and follows its video from the
 * cached file to playback and its beacons. The load test reads the ad's assets, binds the ad to a
 * NativeAdView, then reaches into the NativeVideoView and its VideoAdView to drive surface,
 * visibility, completion and unlock callbacks by hand. events gathers the AdListener callbacks in
 * order, and each beacon is checked by counting the server's recorded requests.
 */
package com.jalreza.nativead;

import static com.jalreza.support.AdSdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import ad.video.NativeVideoView;
import ad.video.VideoAdView;

import adserver.video.AdServer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandInAds;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalreza.support.AdSdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The native custom event as Google Mobile Ads drives it: the example of README's "Video ad SDK" section. The ad
 * comes from /nad with its icon, image and video; the video's rendition is picked, cached and set up for playback.
 */
@RunWith(RobolectricTestRunner.class)
public class BellevioNativeMediationAdapterTest {
    private AdServer server;
    private final List<String> events = new ArrayList<>();
    /**
     * Filled by the forNativeAd callback and used by the load test to read and bind the ad.
     */
    private NativeAd loaded;

    @Before
    public void setUp() throws Exception {
        server = AdSdkTestSupport.startServer();
        StandInAds.setCustomEvent("native-unit", BellevioNativeMediationAdapter.class.getName(), "media1,7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void load(Activity activity) {
        // forNativeAd keeps the ad, while the AdListener records load, failure, impression and
        // click as strings.
        new AdLoader.Builder(activity, "native-unit").forNativeAd(ad -> loaded = ad).withAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                events.add("failed " + error.getCode());
            }

            @Override
            public void onAdImpression() {
                events.add("impression");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    @Test
    public void nativeVideoAdLoadsShowsAndTracks() throws Exception {
        server.addSpot("media1", 7, AdServer.Kind.NATIVE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        load(activity);
        await("the load", () -> !events.isEmpty());
        assertEquals(List.of("loaded"), events);
        // The spot number 7 from the server parameter is sent to /nad as ad_spot_no.
        assertTrue(server.requests("/nad?").get(0).contains("ad_spot_no=7"));
        // Headline, call to action, rating, icon and video all come from the NATIVE spot the
        // server was given.
        assertEquals("Stand-in native ad", loaded.getHeadline());
        assertEquals("Open", loaded.getCallToAction());
        assertEquals(4.5, loaded.getStarRating(), 0.0);
        assertNotNull(loaded.getIcon().getDrawable());
        assertTrue(loaded.getMediaContent().hasVideoContent());

        NativeAdView adView = new NativeAdView(activity);
        TextView headline = new TextView(activity);
        MediaView media = new MediaView(activity);
        adView.setHeadlineView(headline);
        adView.setMediaView(media);
        adView.addView(headline);
        adView.addView(media);
        activity.setContentView(adView);
        adView.setNativeAd(loaded);
        // Binding the ad puts a NativeVideoView into the MediaView as its first child.
        NativeVideoView videoView = (NativeVideoView) media.getChildAt(0);
        // The video is picked and cached in the background; the wait ends once the player exists
        // and its state has a source file.
        await("the video file", () -> videoView.videoPlayer != null && videoView.videoPlayer.state.source != null);
        VideoAdView player = videoView.videoPlayer;
        assertTrue(new File(player.state.source).length() > 0);
        assertEquals(server.url() + "/media/video.mp4", player.state.frames.url);

        // The headline click opens the ad's link and the CTA click opens the video's link; the two
        // started intents are compared as a set, so their order is not checked.
        headline.performClick();
        player.ctaClickListener.onClick(player.surfaceView);
        // The ad's click and the video's click-through each open their link.
        assertEquals(Set.of(server.url() + "/click/native", server.url() + "/click/native-video"),
                Set.of(shadowOf(activity).getNextStartedActivity().getDataString(),
                        shadowOf(activity).getNextStartedActivity().getDataString()));
        // Both beacons go out asynchronously, so the test waits until each has been requested
        // once.
        await("the beacons", () -> server.requests("/beacon/native-imp").size() == 1
                && server.requests("/beacon/native-video-click").size() == 1);
        assertEquals(List.of("loaded", "impression", "clicked"), events);

        // The surface comes, the cached file is prepared, the video comes fully into view and plays to its end.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        player.surfaceCallback.surfaceCreated(player.surfaceHolder);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Position 1.0 with updatePlaybackState is the fully-in-view step, after which the player
        // must be playing.
        player.state.setPosition(1.0f);
        player.updatePlaybackState();
        assertTrue(player.state.mediaPlayer.isPlaying());
        // A hand-made completion must send the video impression, start and complete beacons, one
        // request each.
        shadowOf(player.state.mediaPlayer).invokeCompletionListener();
        for (String beacon : new String[] {"/beacon/native-video-imp", "/beacon/native-video-start",
                "/beacon/native-video-complete"}) {
            await(beacon, () -> server.requests(beacon).size() == 1);
        }

        // The screen turns off, which destroys the surface, and the unlock comes before the new surface.
        player.surfaceCallback.surfaceDestroyed(player.surfaceHolder);
        // The unlock arrives while there is no surface, and the surface created after it must
        // still find a media player.
        player.screenReceiver.onReceive(activity, new Intent(Intent.ACTION_USER_PRESENT));
        player.surfaceCallback.surfaceCreated(player.surfaceHolder);
        assertNotNull(player.state.mediaPlayer);
    }

    @Test
    public void emptyAnswerFailsWithNoFill() throws Exception {
        // No spot is registered, so /nad gives no ad and the host hears failure code 3.
        load(Robolectric.buildActivity(Activity.class).setup().get());
        await("the failure", () -> !events.isEmpty());
        assertEquals(List.of("failed 3"), events);
    }
}
