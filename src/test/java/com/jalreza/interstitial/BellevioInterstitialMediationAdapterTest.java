/*
 * Loads and shows an interstitial through the Google Mobile Ads InterstitialAd API, with
 * BellevioInterstitialMediationAdapter configured as the custom event for instl-unit, against a
 * local AdServer that records every request. Each test registers spots on the server as needed,
 * calls load, and waits with await until events receives its first callback. events collects the
 * load callbacks and then the full-screen callbacks in the order they happen, and the asserts
 * compare that order and count the recorded init, dist, beacon and report requests.
 */
package com.jalreza.interstitial;

import static com.jalreza.support.AdSdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import adserver.video.AdServer;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.StandInAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;
import com.jalreza.support.AdSdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The interstitial custom event as Google Mobile Ads drives it: the example of README's "Video ad SDK" section.
 * The app asks its host for an interstitial of an ad unit whose mediation names this adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class BellevioInterstitialMediationAdapterTest {
    /**
     * Started in setUp and stopped in tearDown, so request counts belong to one test.
     */
    private AdServer server;
    private final List<String> events = new ArrayList<>();
    /**
     * Set by onAdLoaded; only the test that expects a load reads it.
     */
    private InterstitialAd loaded;

    @Before
    public void setUp() throws Exception {
        server = AdSdkTestSupport.startServer();
        // The server parameter media1,5 names the media and spot number that a test registers with
        // addSpot; the no-fill test leaves the spot out.
        StandInAds.setCustomEvent("instl-unit", BellevioInterstitialMediationAdapter.class.getName(), "media1,5");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Reports the result as "loaded" or "failed <code>" and keeps the loaded ad for showing.
     */
    private void load(Activity activity) {
        InterstitialAd.load(activity, "instl-unit", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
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
    }

    @Test
    public void htmlInterstitialLoadsShowsAndReportsClickAndClose() throws Exception {
        // An HTML spot, so showing the ad opens BellevioInterstitialHtmlActivity.
        server.addSpot("media1", 5, AdServer.Kind.HTML);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        load(activity);
        await("the load", () -> !events.isEmpty());
        assertEquals(List.of("loaded"), events);
        // One load makes one init and one dist request; any retry would raise these counts.
        assertEquals(1, server.requests("/video/init").size());
        assertEquals(1, server.requests("/video/instl/dist?").size());
        // Loaded and not yet shown, the interstitial keeps no receiver on the application.
        assertEquals(0, shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(HtmlInterstitial.ACTION)).size());

        // The callback is set before show so that the showed event is recorded.
        loaded.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                events.add("showed");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                events.add("dismissed");
            }
        });
        loaded.show(activity);
        // Under Robolectric, show only records the intent, so the test checks its target and
        // builds that activity itself from the same intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BellevioInterstitialHtmlActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<BellevioInterstitialHtmlActivity> html =
                Robolectric.buildActivity(BellevioInterstitialHtmlActivity.class, started).setup();
        // The page WebView is the first child of the activity's root FrameLayout.
        FrameLayout root = (FrameLayout) ((FrameLayout) html.get().findViewById(android.R.id.content)).getChildAt(0);
        WebView page = (WebView) root.getChildAt(0);
        await("the impression beacon", () -> server.requests("/beacon/instl-imp").size() == 1);
        // Passing the click URL to the page's WebViewClient stands for a tap on the ad and must
        // produce the clicked event.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.url() + "/click/instl");
        // Finishing and running the lifecycle down to destroy closes the ad, which the host hears
        // as dismissed.
        html.get().finish();
        html.pause().stop().destroy();
        await("the close", () -> events.contains("dismissed"));

        assertEquals(List.of("loaded", "showed", "clicked", "dismissed"), events);
        // The reports are sent asynchronously, so the test waits for the close report before
        // counting load, play and clk at one each.
        await("the reports", () -> server.requests("/video/reward/close").size() == 1);
        assertEquals(1, server.requests("/video/reward/load").size());
        assertEquals(1, server.requests("/video/reward/play").size());
        assertEquals(1, server.requests("/video/reward/clk").size());
        // The displayed flag is cleared once the ad has closed.
        assertFalse(HtmlInterstitial.displayed);
    }

    @Test
    public void showWithoutLoadedAdEndsAsAFailedStart() throws Exception {
        // Calls the adapter directly through a CustomEventInterstitialListener, without the
        // InterstitialAd load path.
        BellevioInterstitialMediationAdapter adapter = new BellevioInterstitialMediationAdapter();
        adapter.requestInterstitialAd(Robolectric.buildActivity(Activity.class).setup().get(),
                new CustomEventInterstitialListener() {
                    @Override public void onAdLoaded() { events.add("loaded"); }
                    @Override public void onAdFailedToLoad(int errorCode) { events.add("failed " + errorCode); }
                    @Override public void onAdOpened() { events.add("opened"); }
                    @Override public void onAdClicked() { events.add("clicked"); }
                    @Override public void onAdClosed() { events.add("closed"); }
                    @Override public void onAdLeftApplication() { events.add("left"); }
                }, "media1,5", StandInAds.mediationRequest(null, false), null);
        // No spot is registered, so the request fails first with 3.
        await("the failure", () -> !events.isEmpty());
        // A show with nothing loaded is a failed start, which the host hears as a close.
        adapter.showInterstitial();
        await("the close", () -> events.size() == 2);
        assertEquals(List.of("failed 3", "closed"), events);
    }

    @Test
    public void serverParameterWithoutSpotIsAnInvalidRequest() throws Exception {
        // media1 with no spot number is refused before any request: failure code 1 and no /video/
        // request at all.
        StandInAds.setCustomEvent("instl-unit", BellevioInterstitialMediationAdapter.class.getName(), "media1");
        load(Robolectric.buildActivity(Activity.class).setup().get());
        await("the failure", () -> !events.isEmpty());
        assertEquals(List.of("failed 1"), events);
        assertEquals(0, server.requests("/video/").size());
    }

    @Test
    public void noFillReportsFailureAfterOneRequest() throws Exception {
        // No addSpot here, so the server has no ad for spot 5.
        load(Robolectric.buildActivity(Activity.class).setup().get());
        await("the failure", () -> !events.isEmpty());
        // A 204 stops the retries at once: one dist request, and the host hears no fill (3).
        assertEquals(List.of("failed 3"), events);
        assertEquals(1, server.requests("/video/instl/dist?").size());
    }
}
