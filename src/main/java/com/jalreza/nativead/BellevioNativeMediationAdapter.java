/*
 * Adapts an AdMob custom native event to the ad SDK's NativeAdLoader. requestNativeAd rejects a
 * request in three cases: it is not a unified native request, its context is not an Activity, or
 * its server parameter is not a media id and a spot number. Otherwise it stores the AdMob
 * listener, resets the two flags and posts a fetch to the main looper. The loader's callback feeds
 * onFailed or onLoad, which switch to the Activity's UI thread before calling the AdMob listener.
 * onDestroy and a failure set flags that stop a later load from being reported, so requestNativeAd
 * must run before any callback.
 */
package com.jalreza.nativead;

import logging.Logger;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.ads.mediation.NativeMediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventNative;
import com.google.android.gms.ads.mediation.customevent.CustomEventNativeListener;

import bellevio.mediation.BellevioNativeAdView;
import bellevio.mediation.FetchTask;
import adloader.NativeAdListener;
import bellevio.mediation.NativeAdLoader;

/**
 * A class for BelleVio Mediation adapter of AdMob.
 */
public class BellevioNativeMediationAdapter implements CustomEventNative {

    
    /**
     * Setting of image scale for BelleVio.
     */
    public static final double BELLEVIO_SDK_IMAGE_SCALE = 1.0;

    /**
     * Set only after the request parameters pass validation; both result paths call it on the UI
     * thread.
     */
    public CustomEventNativeListener mediationListener;
    public Activity activity;
    public NativeAdLoader adLoader;
    public BellevioNativeAdView nativeAdData;
    /**
     * Boxed flags assigned in requestNativeAd; onLoad reads both before forwarding a loaded ad.
     */
    public Boolean isDestroyed;
    public Boolean isCancelled;
    
    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {        
    }

    @Override
    public void onDestroy() {
        // Set before the mediators are torn down so that an onLoad arriving afterwards is dropped.
        isDestroyed = true;
        if (null != adLoader && !adLoader.ads.isEmpty()){
            for(NativeAdItem ads : adLoader.ads){
                if (null != ads.mediator){
                    ads.mediator.destroy();
                }
            }
        }
    }

    
    @Override
    public void requestNativeAd(
        Context                 context,
        CustomEventNativeListener listener, 
        String serverParameter,
        NativeMediationAdRequest mediationAdRequest,
        Bundle                mediationExtras) {

        // MediationRequestAdFormatsのNativeに対応していない場合は読み込まない.
        if (!mediationAdRequest.isUnifiedNativeAdRequested()){
            // Fails with code 1, the same code used below for malformed server parameters; a
            // context that is not an Activity gets 0 instead.
            listener.onAdFailedToLoad(1);
            return;
        }
        
        try {
            activity = (Activity) context;
        }
        catch (ClassCastException e){
            Logger.log("ClassCastException android.content.Context to android.app.Activity");
            listener.onAdFailedToLoad(0);
            return;
        }
        
        // Expects exactly "mediaId,spotNo": "abc,12" gives media id "abc" and spot 12, while "abc"
        // or "abc,12,3" fails here.
        String[] params = serverParameter.split(",");
        if (params.length != 2) {
            Logger.log("Invalid AdMob Mediation Parameter.");
            listener.onAdFailedToLoad(1);
            return;
        }
        
        String mediaId = params[0];
        int spotNo;
        try{
            // A spot that is not a number, such as in "abc,x", throws and is reported as code 1.
            spotNo = Integer.parseInt(params[1]);
        }catch (Exception e){
            Logger.log("invalid AdMob Mediation Parameter.");
            listener.onAdFailedToLoad(1);
            return;
        }

        this.mediationListener = listener;
        this.isDestroyed = false;
        this.isCancelled = false;
        
        adLoader = new NativeAdLoader(activity, mediaId, spotNo);

        // Setting for NativeListener.
        adLoader.listener = new NativeAdListener() {
            @Override
            public void onFailed(final int errorCode) {
                // Marks the request so that any later onLoad is ignored.
                isCancelled = true;
                
                BellevioNativeMediationAdapter.this.onFailed(errorCode);
            }
        
            @Override
            public void onLoad(BellevioNativeAdView ad) {
                // Stored before onLoad is called so the posted runnable reads this ad.
                nativeAdData = ad;
                BellevioNativeMediationAdapter.this.onLoad();
            }
        };
        
        // Start loading on the main thread unless a load is already running.
        if (!adLoader.loading) {
            adLoader.loading = true;
            // Empties the loader's exclusion set and sets its group and network ids to -1 before
            // each fetch, so no value carries over from an earlier fetch.
            adLoader.excludedNetworks.clear();
            adLoader.groupId = -1;
            adLoader.forceGroupId = -1;
            adLoader.currentNetworkId = -1;
            try {
                // If posting throws, the exception is only logged and the AdMob listener receives
                // no callback.
                new Handler(adLoader.activity.getMainLooper()).post(new FetchTask(adLoader));
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
   
    /**
     * Unlike onLoad, forwards a failure without checking the destroyed or cancelled flags.
     */
    public void onFailed(final int errorCode){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            mediationListener.onAdFailedToLoad(errorCode);
            }
        });
    }
    
    /**
     * Forwards the ad only while neither flag is set, so it is dropped after onDestroy or after
     * the loader has already reported a failure.
     */
    public void onLoad(){
        if(!isDestroyed && !isCancelled){
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            // Captured the UI Thread
            mediationListener.onAdLoaded(nativeAdData);
                }
            });
        }
    }
}
