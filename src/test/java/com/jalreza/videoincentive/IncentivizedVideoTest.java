/*
 * Drives one incentive video ad end to end through the Google Mobile Ads interstitial API. setUp
 * starts the local ad server, registers a video spot and maps the "video-unit" ad unit to the
 * Bellevio interstitial adapter with the parameter "media1,5". The test loads the ad and waits for
 * its callback, then shows it. It then runs the started player activity by hand through its video
 * view's listeners and close button. Every callback appends to the shared events list, which the
 * assertions compare in order. The server's request log then has to show the video fetched once
 * and each beacon sent once.
 */
package com.jalreza.videoincentive;

import static com.jalreza.support.AdSdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import ad.video.cache.VideoAd;

import adserver.video.AdServer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandInAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.jalreza.interstitial.BellevioInterstitialMediationAdapter;
import com.jalreza.support.AdSdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The incentive video: the dist answer's video is cached, then played full screen with its beacons, and its end
 * is reported as the incentive. The example of README's "Video ad SDK" section.
 */
@RunWith(RobolectricTestRunner.class)
public class IncentivizedVideoTest {
    private AdServer server;
    /**
     * Both the load callbacks and the full-screen callbacks add to this list, so its order is the
     * order in which the SDK called them.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set only in onAdLoaded. It is dereferenced only after events has been asserted to be exactly
     * ["loaded"], so a failed load stops at that assertion.
     */
    private InterstitialAd loaded;

    @Before
    public void setUp() throws Exception {
        server = AdSdkTestSupport.startServer();
        // Spot 5 of media1 serves a video, which matches the "media1,5" parameter handed to the
        // adapter below.
        server.addSpot("media1", 5, AdServer.Kind.VIDEO);
        StandInAds.setCustomEvent("video-unit", BellevioInterstitialMediationAdapter.class.getName(), "media1,5");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void videoIsCachedThenPlayedWithBeaconsAndIncentive() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialAd.load(activity, "video-unit", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                loaded = ad;
                events.add("loaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                events.add("failed " + error.getCode());
            }
        });
        // Loading runs on the SDK's threads, so the test polls until either callback has added an
        // entry. A failure shows up as "failed <code>" in the next assertion.
        await("the load", () -> !events.isEmpty());
        assertEquals(List.of("loaded"), events);
        // One request for the video file means the load step fetched and cached it before
        // reporting that the ad was loaded.
        assertEquals(1, server.requests("/media/video.mp4").size());

        loaded.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                events.add("showed");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                events.add("dismissed");
            }
        });
        loaded.show(activity);
        // show starts the player through an intent on the host activity. Robolectric only records
        // that intent, so the test builds the player from it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        VideoAd video = (VideoAd) started.getSerializableExtra("BELLEVIO_VIDEO");
        // The player reads the cached file, not the network.
        assertTrue(new File(video.clickUrl).length() > 0);

        ActivityController<BellevioFullscreenActivity> player =
                Robolectric.buildActivity(BellevioFullscreenActivity.class, started).setup();
        ShadowVideoView shadow = shadowOf(player.get().videoView);
        assertEquals(video.clickUrl, shadow.getVideoPath());
        // Firing the prepared listener and then the completion listener by hand plays the whole
        // video without any real media.
        shadow.getOnPreparedListener().onPrepared(null);
        shadow.getOnCompletionListener().onCompletion(null);
        player.get().closeButton.performClick();
        // Takes the player through the rest of its lifecycle after the close click, before waiting
        // for the dismissed callback.
        player.pause().stop().destroy();
        await("the close", () -> events.contains("dismissed"));

        assertEquals(List.of("loaded", "showed", "dismissed"), events);
        // The close beacon is awaited first. After that, each other path must have exactly one
        // request, and each wait has its own 20-second limit from await.
        await("the beacons", () -> server.requests("/video/reward/close").size() == 1);
        for (String beacon : new String[] {"/beacon/video-imp", "/beacon/video-start", "/beacon/video-complete",
                "/video/reward/play", "/video/reward/finish", "/video/reward/fin?"}) {
            await(beacon, () -> server.requests(beacon).size() == 1);
        }
    }
}
