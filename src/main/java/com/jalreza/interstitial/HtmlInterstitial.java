package com.jalreza.interstitial;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import ads.mediation.ErrorListener;

import java.util.ArrayList;

/**
 * One HTML interstitial of a spot. BellevioInterstitialHtmlActivity shows it and tells this object what happened
 * through a broadcast, which is passed on to the listener. Only one can be on screen at a time.
 */
public final class HtmlInterstitial {
    public static final String ACTION = "BELLEVIO_INTERSTITIAL_HTML_ACTION";
    public static boolean displayed;

    public final Activity context;
    public final String mediaId;
    public final int spotNo;
    public final String html;
    public final ArrayList<String> beacons;
    public ErrorListener listener;

    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!HtmlInterstitial.this.toString().equals(intent.getStringExtra("THIS_CLASS_ID"))) {
                return;
            }
            String event = String.valueOf(intent.getStringExtra("EVENT"));
            if (event.equals("show")) {
                displayed = true;
            } else if (event.equals("close")) {
                displayed = false;
                HtmlInterstitial.this.context.getApplicationContext().unregisterReceiver(this);
            }
            ErrorListener listener = HtmlInterstitial.this.listener;
            if (listener == null) {
                return;
            }
            switch (event) {
                case "show": listener.onShow(); break;
                case "click": listener.onClick(); break;
                case "close": listener.onClose(); break;
                default: break;
            }
        }
    };

    public HtmlInterstitial(Activity context, String mediaId, int spotNo, String html, ArrayList<String> beacons) {
        this.context = context;
        this.mediaId = mediaId;
        this.spotNo = spotNo;
        this.html = html;
        this.beacons = beacons;
    }

    /** Listens for the activity's events from its start until its close, which takes the receiver off again. */
    public void register() {
        IntentFilter filter = new IntentFilter(ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            context.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(receiver, filter);
        }
    }
}
