/*
 * Shows an HTML interstitial full screen on a black background, with a close button in the top end
 * corner, and sends the ad's impression beacons as the page loads. The page can't navigate: any
 * link it tries to load is the ad's click and goes to the browser. Each event ("show", "click",
 * "close") goes out as an in-package broadcast tagged with the class id from the intent.
 */
package com.jalreza.interstitial;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import ads.mediation.ReportUrlTask;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows an HTML interstitial full screen: its page, its impression beacons and a close button. A link that the page
 * opens is the ad's click and goes to the browser. Each event is broadcast to the HtmlInterstitial that started it.
 */
public final class BellevioInterstitialHtmlActivity extends Activity {
    /** Beacons are sent one at a time. */
    public static final Object beaconLock = new Object();

    /** Beacons that the server did not take. */
    public File failedBeaconLog;
    private String classId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The id is echoed in every broadcast, and HtmlInterstitial's receiver drops events whose
        // id isn't its own toString.
        classId = intent.getStringExtra("THIS_CLASS_ID");
        failedBeaconLog = new File(getFilesDir(), "bellevio_interstitial_beacons.log");

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                onAdClicked(url);
                // Returning true keeps the WebView from loading the link itself, so the ad page
                // stays on screen.
                return true;
            }
        });
        // -1 is MATCH_PARENT; the button below uses -2, WRAP_CONTENT.
        root.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        setContentView(root);

        // String.valueOf turns a missing HTML extra into the text "null" rather than passing null
        // on.
        webView.loadDataWithBaseURL(null, String.valueOf(intent.getStringExtra("HTML")), "text/html", "UTF-8", null);
        ArrayList<String> beacons = intent.getStringArrayListExtra("BEACONS");
        if (beacons != null) {
            for (String beacon : beacons) {
                // Each beacon gets its own thread, so beacons run alongside the page load.
                new Thread(new ReportUrlTask(this, beacon)).start();
            }
        }
        send("show");
    }

    private void onAdClicked(String url) {
        send("click");
        try {
            // The click broadcast has already gone out when no app can open the link; that case is
            // only logged.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            logging.Logger.warn("No activity opens " + url);
        }
    }

    @Override
    protected void onDestroy() {
        // A destroy for a configuration change is not a close; only a finishing activity sends
        // "close".
        if (isFinishing()) {
            send("close");
        }
        super.onDestroy();
    }

    private void send(String event) {
        // setPackage keeps the broadcast inside this app, where the receiver is registered.
        sendBroadcast(new Intent(HtmlInterstitial.ACTION).setPackage(getPackageName())
                .putExtra("THIS_CLASS_ID", classId).putExtra("EVENT", event));
    }
}
