package com.jalreza.support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import adserver.video.AdServer;

import ads.mediation.AdRegistry;
import ads.mediation.InterstitialController;

import app.ads4.AdHosts;
import app.ads4.VideoAdUrlProvider;


import com.google.android.gms.ads.StandInAds;

import java.util.function.BooleanSupplier;

/** Starts the stand-in ad server, points the ad host settings at it, and waits for the SDK's threads. */
public final class AdSdkTestSupport {
    private AdSdkTestSupport() {
    }

    public static AdServer startServer() throws Exception {
        AdServer server = new AdServer().start();
        AdHosts.ad = server.url();
        AdHosts.tracking = server.url();
        AdHosts.js = server.url();
        // The URL maps are made from the settings when a provider is made.
        AdRegistry.shared = new VideoAdUrlProvider();
        InterstitialController.urlProvider = new VideoAdUrlProvider();
        StandInAds.reset();
        return server;
    }

    /** Runs the main looper until the condition holds, while the SDK's threads do their network work. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
