/*
 * Adapts mediation custom-event interstitial calls onto an InterstitialController.
 * requestInterstitialAd parses the server parameter, records the media's spots and other static
 * request state, creates a fresh controller and starts its load task on a background thread.
 * showInterstitial hands a loaded ad to the first renderer that is present: an SDK adapter, a
 * cached video shown in BellevioFullscreenActivity, or an HTML ad shown in
 * BellevioInterstitialHtmlActivity. The public zone callbacks at the end forward events to the
 * mediation listener saved by the latest request. Lifecycle calls pass pause and resume through to
 * the controller's current SDK adapter.
 */
package com.jalreza.interstitial;

import logging.Logger;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.view.WindowManager;

import ad.video.cache.ClickTracker;
import ad.video.cache.ClickTrackerList;
import ad.video.cache.VideoEvent;
import ad.video.cache.VideoEventList;
import ad.video.cache.VideoListener;

import com.jalreza.videoincentive.BellevioFullscreenActivity;
import com.jalreza.videoincentive.IncentivizedVideo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import java.security.InvalidParameterException;
import java.util.ArrayList;

import app.ads3.AdUtils;
import app.ads3.AdvertisingIdFetcher;
import app.ads3.ApiError2;
import app.ads3.HttpUtils;
import app.ads3.MediationParams;

import app.ads4.AdUrlKey;
import app.ads4.VideoAdUrlProvider;

import ads.mediation.AdErrorCode;
import controller.AdInfo;
import ads.mediation.AdRegistry;
import ads.mediation.AdRequestCallback;
import ads.mediation.ErrorListener;
import ads.mediation.MediaTypes;
import ads.mediation.InterstitialController;

import sdk.init.SdkModule;

/**
 * Bridges the mediation custom-event interface to an InterstitialController. The playing flag on
 * that controller is static, so it is shared by every adapter instance.
 */
public class BellevioInterstitialMediationAdapter implements CustomEventInterstitial
{
	
	/**
	 * Set from the request context; it stays null when that context is not an Activity.
	 */
	public Activity activity = null;
	
	/**
	 * Replaced by a new controller on every successful request; it is null until the first one.
	 */
	public InterstitialController interstitial = null;
	
	/**
	 * Saved before any validation, so every failure path in requestInterstitialAd can still report
	 * to the caller.
	 */
	public CustomEventInterstitialListener listener = null;
	
	@Override
	public void onPause() {
		if (this.interstitial != null) {
			// Only an SDK-backed ad has a current adapter; video and HTML ads get no pause call
			// here.
			SdkModule adapter = this.interstitial.currentAdapter;
			if (adapter != null) {
				adapter.pause();
			}
		}
	}
	
	@Override
	public void onResume()	{
		
		if (this.interstitial != null) {
			// Returning from a fullscreen ad resumes the host, so the shared playing flag is
			// cleared here, allowing the next showInterstitial call to proceed.
			InterstitialController.playing = false;
			SdkModule adapter = this.interstitial.currentAdapter;
			if (adapter != null) {
				adapter.resume();
			}
		}
		
	}
	
	@Override
	public void onDestroy()
	{
		// Only the video controller reference is dropped; the controller itself and the static
		// state it shares stay in place.
		if ((this.interstitial != null) && (this.interstitial.videoController != null)) {
			this.interstitial.videoController = null;
		}
	}
	
	@Override
	public void requestInterstitialAd(Context context, CustomEventInterstitialListener peer, String serverParameter, MediationAdRequest adRequest, Bundle mediationExtras)
	{
		// The listener is stored first because each early return below reports through it.
		this.listener = peer;
		try
		{
			// A non-Activity context fails the request with an internal error and leaves the
			// previous controller untouched.
			this.activity = ((Activity)context);
		}
		catch (ClassCastException err0)
		{
			Logger.warn("ClassCastException android.content.Context to android.app.Activity");
			this.listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
			return;
		}
		MediationParams bellevioParam = null;
		try
		{
			// Any exception while parsing the server parameter ends the request as an invalid
			// request.
			bellevioParam = new MediationParams(serverParameter);
		}
		catch (InvalidParameterException err1)
		{
			Logger.error(err1);
			this.listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			return;
		}
		catch (NullPointerException err1)
		{
			Logger.error(err1);
			this.listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			return;
		}
		catch (Exception err1)
		{
			Logger.error(err1);
			this.listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
			return;
		}
		Activity initActivity = this.activity;
		String mediaId = bellevioParam.mediaId;
		int[] spots = bellevioParam.spotNos;
		VideoAdUrlProvider registry = AdRegistry.shared;
		// The user agent and media id are static, so the latest request overwrites them for every
		// controller.
		InterstitialController.userAgent = HttpUtils.getUserAgent(initActivity.getApplicationContext());
		InterstitialController.initMediaId = mediaId;
		MediaTypes callback = new MediaTypes();
		String url = registry.getUrl(AdUrlKey.INIT);
		
		// Remember the spots of this media as initialized
		for (int i = 0; i < spots.length; i++) {
			if (!InterstitialController.spotIds.contains(spots[i])) {
				InterstitialController.spotIds.add(Integer.valueOf(spots[i]));
			}
		}
		// The ad id is fetched with a callback that carries the init URL, media id and all spots
		// of this media.
		AdvertisingIdFetcher.fetchAdId(initActivity, new AdRequestCallback(initActivity, callback, mediaId, url, spots));
		
		// The controller serves the single spotNo, while the init above covers the whole spotNos
		// array.
		this.interstitial = new InterstitialController(this.activity, bellevioParam.mediaId, bellevioParam.spotNo);
		this.interstitial.adapter = this;
		
		Location location = adRequest.getLocation();
		// A request without a location keeps the last known one instead of clearing it.
		if (location != null) InterstitialController.lastLocation = location;
		
		InterstitialController controller = this.interstitial;
		// While a load is already running, this call starts nothing and sends no callback.
		if (!controller.loading) {
			// A spot missing from the initialized list only logs a warning; the listener hears
			// neither success nor failure.
			if (!InterstitialController.spotIds.contains(controller.spotNo)) {
				Logger.warn("The spot is not initialized yet.");
			} else if (controller.shown) {
				controller.notifyLoaded(controller.spotNo);
			} else {
				// Setting loading before the thread starts makes a repeated request skip this
				// branch.
				controller.loading = true;
				// The queue is a fresh copy, so the load task works through it without altering
				// candidates.
				controller.loadQueue = new ArrayList<>();
				if (controller.candidates.size() > 0) {
					controller.loadQueue.addAll(controller.candidates);
				}
				// The load runs off the calling thread.
				new Thread(controller.waitForLoadTask).start();
			}
		}
	}
	
	@Override
	public void showInterstitial()
	{
		InterstitialController controller = this.interstitial;
		if (controller != null) {
			boolean loaded = controller.shown;
			// A controller with no loaded ad reports a playback failure, as an ad already on screen does.
			ApiError2 error = AdErrorCode.FailedToPlayback;
			ApiError2 playbackError = AdErrorCode.FailedToPlayback;
			// The shared flag is read once, and every branch below decides from this snapshot.
			boolean showing = InterstitialController.playing;
			boolean started = true;
			// While another ad is playing, failure is reported and the flag stays set.
			if (showing) {
				AdInfo currentAd = controller.currentAd;
				if (currentAd != null) {
					if (!currentAd.type.equals("instl")) {
						error = playbackError;
					}
				} else {
					// With no current ad the failure carries a null error; with one it carries
					// FailedToPlayback.
					error = null;
				}
				controller.notifyPlayFailed(error);
				InterstitialController.playing = true;
			} else if (!loaded) {
				AdInfo currentAd = controller.currentAd;
				if (currentAd != null) {
					if (!currentAd.type.equals("instl")) {
						error = playbackError;
					}
				} else {
					error = null;
				}
				controller.notifyPlayFailed(error);
			} else {
				// Renderers are tried in order: SDK adapter, then video, then HTML; the first
				// present one is used.
				SdkModule currentAdapter = controller.currentAdapter;
				if (currentAdapter != null && !showing) {
					// Playing is set before show() so re-entrant calls see it, then it takes
					// show()'s result.
					InterstitialController.playing = true;
					InterstitialController.playing = currentAdapter.show();
				} else {
					IncentivizedVideo video = controller.videoController;
					if (video != null && !showing) {
						InterstitialController.playing = true;
						// A video that is not ready, or is already playing, is skipped without any
						// callback and playing ends false.
						if (video.ready && !video.playing) {
							// A video is launched at most once; a second show reports an internal
							// playback failure through its listener.
							if (video.shown) {
								VideoListener videoListener = video.listener;
								if (videoListener != null) {
									videoListener.onPlaybackFailed(AdErrorCode.Internal);
								}
								started = false;
							} else {
								// Both flags are set before launching, so a second call while
								// starting cannot launch again.
								video.playing = true;
								video.shown = true;
								try {
									// The receiver is registered on the application context once
									// per video, guarded by the flag.
									if (!video.receiverRegistered) {
										IntentFilter filter = new IntentFilter();
										filter.addAction("BELLEVIO_INCENTIVIZED_VIDEO_ACTION");
										video.context.getApplicationContext().registerReceiver(video.receiver, filter);
										video.receiverRegistered = true;
									}
									Intent intent = new Intent(video.context.getApplicationContext(),
											BellevioFullscreenActivity.class);
									VideoEventList videoEvents = video.videoAd.events;
									if (videoEvents != null) {
										// This runs only once per video because shown was set
										// above, so the type lists are not appended twice.
										for (VideoEvent event : videoEvents) {
											videoEvents.types.add(event.event);
										}
									}
									ClickTrackerList clickTrackers = video.videoAd.clickTrackers;
									if (clickTrackers != null) {
										// Each tracker's type is collected into the list's types,
										// as events are above.
										for (ClickTracker tracker : clickTrackers) {
											clickTrackers.types.add(tracker.type);
										}
									}
									intent.putExtra("BELLEVIO_VIDEO", video.videoAd);
									// The launching video object is identified by its toString
									// value.
									intent.putExtra("THIS_CLASS_ID", video.toString());
									intent.putExtra("MEDIA_ID", video.mediaId);
									intent.putExtra("SPOT_NO", video.spotNo);
									intent.putExtra("CLOSABLE", video.closable);
									intent.putExtra("CLICKABLE", video.clickable);
									// Lock the fullscreen activity to the current display rotation
									int rotation = ((WindowManager) video.context.getSystemService("window"))
											.getDefaultDisplay().getRotation();
									// Display rotations 0, 1, 2 and 3 map to the screen
									// orientation constants for portrait (1), landscape (0),
									// reverse portrait (9) and reverse landscape (8); anything
									// else passes -1.
									if (rotation != 0) {
										if (rotation != 1) {
											if (rotation != 2) {
												if (rotation != 3) {
													intent.putExtra("ORIENTATION", -1);
												} else {
													intent.putExtra("ORIENTATION", 8);
												}
											} else {
												intent.putExtra("ORIENTATION", 9);
											}
										} else {
											intent.putExtra("ORIENTATION", 0);
										}
									} else {
										intent.putExtra("ORIENTATION", 1);
									}
									video.context.startActivity(intent);
								} catch (ActivityNotFoundException err2) {
									// Shown stays true, so a later show of this video goes to the
									// playback-failed branch.
									video.playing = false;
									video.shown = true;
									Logger.warn("There has no definition of BellevioFullscreenActivity. Please update the AndroidManifest.xml.");
									started = false;
								}
							}
						} else {
							started = false;
						}
						// The shared flag ends true only when the fullscreen activity was started.
						InterstitialController.playing = started;
					} else {
						HtmlInterstitial htmlInterstitial = controller.htmlController;
						if (htmlInterstitial != null && !showing) {
							InterstitialController.playing = true;
							// The displayed flag is static, so only one HTML interstitial can be
							// shown at a time across all instances.
							if (!HtmlInterstitial.displayed) {
								try {
									Intent intent = new Intent(htmlInterstitial.context.getApplicationContext(),
											BellevioInterstitialHtmlActivity.class);
									intent.putExtra("MEDIA_ID", htmlInterstitial.mediaId);
									intent.putExtra("SPOT_NO", htmlInterstitial.spotNo);
									intent.putExtra("HTML", htmlInterstitial.html);
									intent.putExtra("THIS_CLASS_ID", htmlInterstitial.toString());
									intent.putStringArrayListExtra("BEACONS", htmlInterstitial.beacons);
									// The HTML object registers before its activity starts.
									htmlInterstitial.register();
									htmlInterstitial.context.startActivity(intent);
								} catch (ActivityNotFoundException err2) {
									Logger.warn("There has no definition of BellevioInterstitialHtmlActivity. Please update the AndroidManifest.xml.");
									Logger.error(err2);
									ErrorListener htmlListener = htmlInterstitial.listener;
									if (htmlListener != null) {
										htmlListener.onShowFailed(AdErrorCode.Internal);
									}
									started = false;
								}
							} else {
								// A second HTML show while one is displayed fails with SHOWING_NOW
								// rather than launching again.
								ErrorListener htmlListener = htmlInterstitial.listener;
								if (htmlListener != null) {
									htmlListener.onShowFailed(AdUtils.SHOWING_NOW);
								}
								started = false;
							}
							InterstitialController.playing = started;
						} else {
							// Loaded but with no renderer present: failure is reported and the
							// playing flag stays false.
							AdInfo currentAd = controller.currentAd;
							if (currentAd != null) {
								if (!currentAd.type.equals("instl")) {
									error = playbackError;
								}
							} else {
								error = null;
							}
							controller.notifyPlayFailed(error);
						}
					}
				}
			}
		}
	}
	
	/**
	 * The zone number is ignored by all these callbacks; events go to the listener of the latest
	 * request.
	 */
	public void onStart(int zoneNo)
	{
		if (this.listener != null)
		{
			this.listener.onAdOpened();
		}
	}
	
	public void onStartFailed(int zoneNo) {
		// A failed start is reported to the listener as a close.
		if (this.listener != null) this.listener.onAdClosed();
		
	}
	
	/**
	 * Finishing sends nothing; the listener is told only at close.
	 */
	public void onFinished(int zoneNo) {}
	
	public void onLoad(int zoneNo)
	{
		if (this.listener != null) this.listener.onAdLoaded();
		
	}
	
	public void onFailed(int zoneNo)
	{
		if (this.listener != null)
		{
			// Every load failure is reported as no fill, whatever the cause.
			int errorCode = AdRequest.ERROR_CODE_NO_FILL;
			this.listener.onAdFailedToLoad(errorCode);
		}
	}
	
	public void onClick(int zoneNo)
	{
		if (this.listener != null)
		{
			// A click is reported as a click followed by leaving the application.
			this.listener.onAdClicked();
			this.listener.onAdLeftApplication();
		}

	}
	
	public void onClose(int zoneNo)
	{
		if (this.listener != null)
		{
			this.listener.onAdClosed();
		}

	}
	
}
