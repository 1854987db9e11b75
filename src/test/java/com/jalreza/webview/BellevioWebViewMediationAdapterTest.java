package com.jalreza.webview;

import static com.jalreza.support.AdSdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.JsResult;

import adserver.video.AdServer;

import app.ads4.AdHosts;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.StandInAds;
import com.jalreza.support.AdSdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The MRAID banner custom event as Google Mobile Ads drives it: the example of README's "Video ad SDK" section. The
 * banner's page talks to the SDK through alerts that start with "adstir://"; Robolectric runs no JavaScript, so
 * the test sends the page's alerts itself.
 */
@RunWith(RobolectricTestRunner.class)
public class BellevioWebViewMediationAdapterTest {
    private AdServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = AdSdkTestSupport.startServer();
        StandInAds.setCustomEvent("banner-unit", BellevioWebViewMediationAdapter.class.getName(), "media1,9");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void alert(AdWebView page, String command) {
        page.chromeClient.onJsAlert(page, null, "adstir://" + command, new JsResult(result -> { }));
    }

    @Test
    public void bannerLoadsItsPageAndCarriesOutBridgeCommands() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdView adView = new AdView(activity);
        adView.setAdUnitId("banner-unit");
        adView.setAdSize(AdSize.BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdClicked() {
                events.add("clicked");
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
        activity.setContentView(adView);
        BellevioWebView banner = (BellevioWebView) adView.getChildAt(0);
        // The banner loads its page once its window is shown; Robolectric does not report that to the view.
        banner.dispatchWindowVisibilityChanged(View.VISIBLE);
        await("the page", () -> banner.webView != null
                && shadowOf(banner.webView).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(banner.webView).getLastLoadDataWithBaseURL().data;
        // The page loads the bridge scripts from the script host setting, for this media and spot.
        assertTrue(html.contains(server.url() + "/js/bellevio.js"));
        assertTrue(html.contains("\"app_id\":\"media1\"") && html.contains("\"ad_spot\":9"));

        AdWebView page = banner.webView;
        alert(page, "{'function':'init','parameters':[]}");
        alert(page, "{'function':'openBrowser','parameters':['" + server.url() + "/click/banner']}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(page.ready);
        assertEquals(server.url() + "/click/banner", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(List.of("loaded", "clicked"), events);

        // With the script host unreachable, the page's mraid.js request returns instead of retrying for ever.
        AdHosts.js = "http://127.0.0.1:1";
        Thread mraid = new Thread(() -> new AdWebView.MraidWebViewClient(page).shouldInterceptRequest(page, server.url() + "/mraid.js"));
        mraid.setDaemon(true);
        mraid.start();
        mraid.join(10000);
        assertFalse(mraid.isAlive());
    }
}
