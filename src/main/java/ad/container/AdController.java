/*
 * Drives one ad slot from request to teardown and keeps its lifecycle in `state`, guarded by
 * `stateLock`. requestAd scores the cached creatives and builds a plan. It then either picks a
 * cached asset locally or starts a server fetch. The loader later hands the chosen assets to
 * loadAd, which builds the view, wires an inline layout if one was given, starts the OM session,
 * and registers for ticks. While the ad runs, ticks, clicks, answers, links and replays each post
 * a report and fire the matching trigger URLs. close, onError and reportError end the run.
 * Listener callbacks go through `eventDispatcher.handler`, and view teardown is posted to the main
 * looper.
 */
package ad.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.exception.AdException;

import ad.asset.AdAssets;
import ad.asset.AdPlan;
import ad.asset.AdRequestInfo;
import ad.asset.AdSessionLoader;
import ad.asset.CachedAsset;
import ad.config.AdUpdate;
import ad.config.SlotConfig;
import ad.event.AdEventType;
import ad.event.EventTrigger;
import ad.init.AdApiClient;
import ad.init.AdCandidate;
import ad.init.AdEligibility;
import ad.init.AdError;
import ad.init.AdErrorCode;
import ad.init.AdReadiness;
import ad.init.AdSession;
import ad.init.AdDecision;
import ad.init.AdLoadHolder;
import ad.init.SessionListener;
import ad.loader.AdFetchCallback;
import ad.loader.AdLoader;
import ad.loader.AdSelector;
import ad.report.ErrorReport;
import ad.report.ReportEvent;
import ad.report.TriggerBeacon;
import ad.load.AdSnapshot;
import ad.report.ErrorReporter;
import ad.settings.EventPoster;
import ad.slot.SlotInfo;
import app.state.HostState;
import storage.file.FileStore;
import ad.tick.TickListener;
import ad.tick.TickManager;
import ad.tick.TickTask;
import ad.tracking.AdPlaybackState;
import ad.tracking.AdProgressTrackers;
import ad.tracking.AdTrackingSnapshot;
import ad.tracking.ProgressTracker;
import ad.util.AndroidUtils;
import ad.viewability.ViewabilityHolder;
import ad.viewability.ViewabilityListener;
import ad.viewability.ViewabilityProvider;
import ad.viewability.ViewabilityState;
import app.ad.model.AdDetails;
import app.ad.model.AdScore;
import app.ad.model.CcId;
import app.ad.omid.AdContext;
import app.ad.omid.OmidApi;
import app.ad.omid.OmidManager;
import layout.custom.CustomLayoutConfig;
import layout.custom.CustomLayoutItem;
import request.AdRequestParams;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Receives periodic ticks through checkTimeout and sound-state changes through onStateChanged. The
 * constructor adds this instance to its own playbackHolder's listeners, so every state it
 * publishes also reaches its own view.
 */
public final class AdController implements TickListener, ViewabilityListener, SessionListener {
    /**
     * Used to create the ad view and to start the link activity. findActivity returns it directly
     * when it is itself an Activity.
     */
    public final Context context;
    @NonNull
    public final Handler mainHandler;
    public final AdConfig appComponents;
    /**
     * Stays null until loadAd creates a view, and release sets it back to null; callers check it
     * before use and fall back to position 0.
     */
    public BaseAdView adView = null;
    /**
     * May be null. When present, loadAd lays the ad into it and calls onShown at once instead of
     * waiting for an external show.
     */
    public final AdOverlayView adLayout;
    public boolean isActive = false;
    /**
     * When set, createAdInfo reports screen value 2 instead of 1, and findActivity takes its
     * activity from here.
     */
    public AdOverlay overlay;
    /**
     * Filled by loadAd. A null value makes the click, answer, replay and close handlers report
     * their matching unavailable error instead of acting.
     */
    public final AtomicReference<AdAssets> currentAd;
    /**
     * Every read-modify-write of `state` holds this lock, so two concurrent calls can never both
     * pass the same transition.
     */
    public final Object stateLock;
    /**
     * Once onShown sets it, checkTimeout refreshes the view instead of testing the impression
     * deadline.
     */
    public boolean isVisible;
    /** Set once the shown event of the current ad is posted. */
    public boolean impressionSent;
    /** Set once the view-through beacon of this controller went out, replays included. */
    public boolean viewThroughReported;
    @NonNull
    public final AdSession eventDispatcher;
    /**
     * For each non-repeatable event type, holds the URLs already queued, so such a URL is sent at
     * most once per controller.
     */
    public final EnumMap<AdEventType, Set<String>> sentEvents;
    /**
     * Created in loadAd; updateViewability iterates its trackers directly, so it expects loadAd to
     * have set this first.
     */
    public AdProgressTrackers viewability;
    /**
     * Highest ratio passed to updateViewability so far; it only ever grows and goes into every
     * report built by createAdInfo.
     */
    public double maxViewRatio;
    public boolean isLocked;
    /**
     * Pairs the current view with the layout it is attached to, so loadAd re-parents the view only
     * when the target layout changes.
     */
    public ViewState container;
    public Long adExpiry;
    /**
     * Uptime in milliseconds after which a still-invisible ad fails with the impression timeout.
     * At Long.MAX_VALUE the comparison in checkTimeout can never be true, and onShown puts it back
     * there.
     */
    public long deadlineMillis;
    @NonNull
    public final AdRequestParams slot;
    @NonNull
    public final EventPoster settings;
    @NonNull
    public final ViewabilityHolder playbackHolder;
    @NonNull
    public LoadState state;

    public AdController(
            Context context,
            AdConfig appComponents,
            @NonNull AdRequestParams controller,
            AdOverlayView layout,
            @NonNull AdSession eventDispatcher) {
        this.adExpiry = null;
        this.deadlineMillis = Long.MAX_VALUE;
        this.currentAd = new AtomicReference<>(null);
        this.stateLock = new Object();
        this.isVisible = false;
        this.sentEvents = new EnumMap<>(AdEventType.class);
        this.isLocked = false;
        this.viewability = null;
        this.maxViewRatio = 0d;
        this.state = LoadState.NOT_LOADED;
        this.overlay = null;
        this.context = context;
        this.appComponents = appComponents;
        this.adLayout = layout;
        this.eventDispatcher = eventDispatcher;
        this.settings = appComponents.eventPoster;
        this.slot = controller;
        this.mainHandler = new Handler(Looper.getMainLooper());
        ViewabilityProvider provider = appComponents.viewabilityProvider;
        ViewabilityState initialSettings;
        // Reads the provider's settings under its lock, so the holder starts from one consistent
        // snapshot.
        synchronized (provider.lock) {
            initialSettings = provider.settings;
        }
        this.playbackHolder = new ViewabilityHolder(initialSettings);
        // Registration happens under the holder's lock because loadAd and updatePlayback copy the
        // listener list while holding that same lock.
        synchronized (playbackHolder.lock) {
            playbackHolder.listeners.add(this);
        }
    }

    /**
     * Called for each tick of the TickManager timer that loadAd registers. Before the ad is
     * visible it only checks the deadline. After the first timeout report the state is ERROR, so
     * later ticks past the deadline return early inside reportError.
     */
    @Override
    public final void checkTimeout() {
        if (isVisible) {
            if (adView != null) {
                adView.refresh();
            }

            if (overlay != null) {
                overlay.updateLayout();
                if (overlay.primaryView != null) overlay.primaryView.flush();
                if (overlay.secondaryView != null) overlay.secondaryView.flush();
            }
        } else {
            // Uses uptimeMillis, the same clock the deadline is expressed in, rather than
            // wall-clock time.
            if (SystemClock.uptimeMillis() > this.deadlineMillis) {
                reportError(new AdError(AdErrorCode.AD_CONTROLLER_IMPRESSION_TIMEOUT, null, null, null), 0 );
            }
        }
    }

    @Override
    public final void onStateChanged(@NonNull ViewabilityState newState) {
        // Maps the enabled flag to OM volume 1.0 or 0.0. The view itself only gets the boolean.
        boolean isOn = newState.isEnabled();
        if (this.adView != null) {
            this.adView.setSoundEnabled(isOn);
        }

        AdAssets adData = this.currentAd.get();
        if (adData != null) {
            AdContext details = adData.adContext;
            if (details != null) {
                float targetVolume = isOn ? 1.0f : 0.0f;
                // The volume change is sent only when the ad context carries this extra object; a
                // failed call is passed to the context's event publisher rather than stopping the
                // method.
                Object session = details.extra;
                if (session != null) {
                    HostState result = OmidApi.invokeSafely(
                            OmidApi.volumeChangeMethod, void.class, session, targetVolume);
                    if (!result.isSuccess) {
                        ErrorReporter.report(details.eventPublisher, result.error);
                    }
                }
            }
        }
    }

    /**
     * Expects a loaded ad in currentAd, since it reads loadTime from it. It combines the ad's
     * details, the current sound state, the overlay flag and maxViewRatio into one report with the
     * given event code and elapsed time.
     */
    public final AdPlaybackState createAdInfo(long elapsedTime, @NonNull int event) {
        int adScreen = this.overlay != null ? 2 : 1;
        AdAssets data = this.currentAd.get();
        ViewabilityHolder holder = this.playbackHolder;
        ViewabilityState playbackState;
        synchronized (holder.lock) {
            playbackState = holder.state;
        }
        long loadTime;
        // loadTime is read while holding the asset object's own monitor.
        synchronized (data) {
            loadTime = data.loadTime;
        }
        AdPlaybackState info = new AdPlaybackState(data.details,
                data.slot, event, adScreen,
                playbackState,
                data.moviePlayerType, data.cached, elapsedTime,
                loadTime, maxViewRatio);
        return info;
    }

    /**
     * Worked example for a type-2 tracker with ratio 0.5 and duration 2000. A sample of 0.6 at
     * t=1000 only marks it active. A sample of 0.7 at t=2500 adds 1500. A sample at t=3200 reaches
     * 2200, which is at least 2000, so the tracker fires once and is skipped afterwards. A dip
     * below 0.5 deactivates it, and with resetMode 2 it also clears the accumulated time.
     */
    public final void updateViewability(double ratio, long timestamp) {
        maxViewRatio = Math.max(maxViewRatio, ratio);
        for (ProgressTracker tracker : (List<ProgressTracker>) this.viewability.trackers) {
            if (tracker.fired) continue;
            if (tracker.threshold.type != 2) continue;
            // A threshold ratio is capped at 0.99, so a target of 1.0 is met at 0.99. A
            // non-positive ratio means any visible share counts.
            boolean isViewable = tracker.threshold.ratio > 0 ?
                    ratio >= Math.min(tracker.threshold.ratio, 0.99)
                    : (ratio > 0);
            if (isViewable) {
                if (tracker.active) {
                    tracker.elapsedMs += timestamp - tracker.lastUpdateMs;
                } else {
                    tracker.active = true;
                }
                if (tracker.elapsedMs >= tracker.threshold.duration) {
                    tracker.fired = true;
                    tracker.listener.onProgress(tracker.elapsedMs, tracker.threshold);
                }
            } else {
                if (tracker.active) {
                    if (tracker.threshold.resetMode == 2) tracker.elapsedMs = 0;
                    tracker.active = false;
                }
            }
            // Updated on every sample, viewable or not. This way the first viewable sample after a
            // gap adds nothing, and only time between consecutive viewable samples is summed.
            tracker.lastUpdateMs = timestamp;
        }
    }

    /**
     * Queues a report with event code 5 whose extras map the chosen answer under "ch". The
     * position is taken from the view, or 0 without one.
     */
    public final void reportAnswer(int choice) {
        int elapsed = adView != null ? adView.getCurrentPosition() : 0;
        AdAssets adData = this.currentAd.get();

        if (adData == null) {
            reportError(new AdError(
                            AdErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_ANSWER, null, null, null),
                    elapsed);
            return;
        }
        HashMap<String, String> extra = new HashMap<>();
        extra.put("ch", choice + "");
        AdPlaybackState adInfo = this.createAdInfo(elapsed, 5);
        adInfo.extras = extra;
        this.sendBeacon(adInfo);
    }

    /**
     * finishPlayback calls this with showBeacon false, which skips both the report with event code
     * 10 and the REWIND triggers. The listener is told about the replay even when there is no view
     * to restart.
     */
    public final void replay(int videoTime, boolean showBeacon) {
        AdAssets adData = this.currentAd.get();

        if (adData == null) {
            reportError(new AdError(
                            AdErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_REPLAY, null, null, null),
                    videoTime);
            return;
        }

        if (showBeacon) {
            this.sendBeacon(this.createAdInfo(videoTime, 10));
            this.fireTriggers(AdEventType.REWIND);
        }

        if (adView != null) adView.replay();

        this.eventDispatcher.handler.post(() -> this.eventDispatcher.adReplayed());
    }

    /**
     * Accepts assets only in LOADING, switching to LOADED under the lock. Any other state is
     * reported as an invalid-state error that names the prior state, and the assets are dropped.
     */
    public final void loadAd(@NonNull AdAssets ad) {
        boolean isInState = false;
        LoadState oldState;
        synchronized (this.stateLock) {
            oldState = this.state;
            if (oldState == LoadState.LOADING) {
                this.state = LoadState.LOADED;
                isInState = true;
            }
        }

        if (!isInState) {
            reportError(
                    new AdError(AdErrorCode.AD_CONTROLLER_INVALID_STATE_ON_LOAD,
                            "CurrentState: " + oldState.name(), null, null),
                    0);
            return;
        }

        this.currentAd.set(ad);
        // Takes the impression timeout from the ad details.
        adExpiry = ad.details.impressionTimeoutMs;

        setUpView: {
            BaseAdView view;
            try {
                view = BaseAdView.create(this.context, this.appComponents,
                        ad, this);
            } catch (AdException bve) {
                this.onError(new AdError(bve.errorCode, null, null, null));
                // Returning here skips trackers, sound state, view and layout setup, and the load
                // notifications. The ad is already stored in currentAd at this point.
                return;
            }

            this.viewability = new AdProgressTrackers(ad.details,
                    this.appComponents.progressConfig, this);
            ViewabilityHolder holder = this.playbackHolder;
            SlotConfig slotConfig = ad.slotConfig;
            ViewabilityState newState;
            List<ViewabilityListener> listeners;
            // Replaces only the slot part of the sound state with the slot config's setting and
            // keeps the user, app and device parts. The listener list is copied inside the lock
            // and notified outside it.
            synchronized (holder.lock) {
                ViewabilityState current = holder.state;
                newState = holder.state = new ViewabilityState(current.userSetting,
                        current.appSetting, slotConfig.soundSetting, current.deviceSetting);
                listeners = holder.listeners.toList();
            }
            for (ViewabilityListener listener : listeners) {
                listener.onStateChanged(newState);
            }
            this.adView = view;
            this.container = new ViewState(view);
            // The listeners notified above ran before adView pointed at the new view, so the sound
            // state is applied to the new view here explicitly.
            view.setSoundEnabled(this.isPlaybackOn());
            setUpLayout: {
                // Inline path only. If the slot has no layout config, an error is reported and the
                // break leaves setUpLayout. That also skips the OM registration at the end of the
                // block, while the loaded report, triggers and tick registration below still run.
                if (this.adLayout != null) {
                    SlotInfo config = AdDetails.findSlotInfo(
                            ad.details, ad.slot.slotId);
                    if (config == null || config.layoutConfig == null) {
                        reportError(new AdError(AdErrorCode.AD_CONTROLLER_CUSTOM_LAYOUT_CONFIG_NOT_FOUND,
                                null, null, null), 0);
                        break setUpLayout;
                    }
                    AdEventHandler eventListener = new AdEventHandler(this);
                    AdOverlayView layout = this.adLayout;
                    layout.adView = this.adView;
                    layout.adRenderer = ad;
                    layout.htmlClickListener = this;
                    layout.dismissListener = null;
                    layout.setClickable(true);
                    OverlayGestureListener gestureListener = new OverlayGestureListener(layout, eventListener);
                    layout.setOnTouchListener(new OverlayTouchListener(layout, gestureListener, layout.dismissListener));
                    layout.setBackgroundColor(0);
                    CustomLayoutConfig layoutConfig = config.layoutConfig;
                    layout.pageLayout = layoutConfig;
                    // Detaches and forgets the child views of any earlier custom layout before
                    // this ad's layout config takes over.
                    for (Map.Entry<CustomLayoutItem, View> entry : layout.childViews.entrySet()) {
                        AndroidUtils.removeFromParent(entry.getValue());
                    }
                    layout.childViews.clear();
                    ViewState viewState = this.container;
                    synchronized (viewState.lock) {
                        // An Android view can have only one parent, so the ad view is removed from
                        // any previous parent before being added. The step is skipped when it
                        // already sits in this layout.
                        if (viewState.layout != layout) {
                            viewState.layout = layout;
                            AndroidUtils.removeFromParent(viewState.view);
                            BaseAdView stateView = viewState.view;
                            layout.addView(stateView);
                            if (layout.pageLayout != null) {
                                // Positions the custom items for the view's current playback
                                // position and the layout's current size.
                                layout.layoutChildren(stateView.getCurrentPosition(), layout.getWidth(), layout.getHeight());
                            }
                        }
                    }
                }
                AdContext details = ad.adContext;
                if (details != null) {
                    // The ad view is registered with the OM session before the session is started.
                    // Each failed call is passed to the event publisher and does not stop the next
                    // call.
                    HostState registerResult = OmidApi.invokeSafely(
                            OmidApi.registerAdViewMethod, void.class, details.sessionId, this.adView);
                    if (!registerResult.isSuccess) {
                        ErrorReporter.report(details.eventPublisher, registerResult.error);
                    }
                    HostState startResult = OmidApi.invokeSafely(
                            OmidApi.startSessionMethod, void.class, details.sessionId);
                    if (!startResult.isSuccess) {
                        ErrorReporter.report(details.eventPublisher, startResult.error);
                    }
                }
            }
        }

        // Queues the report with event code 6 at time 0, then fires the LOADED triggers.
        this.sendBeacon(createAdInfo(0, 6));
        this.fireTriggers(AdEventType.LOADED);
        // A banner shows as soon as its ad is laid into the overlay in the app's frame; a
        // full-screen ad shows when ShowAdTask puts it on screen.
        if (this.adLayout != null && this.adView != null) {
            onShown();
        }

        // The contains check keeps the controller from being registered twice. The shared Timer is
        // created only when none exists, using the manager's interval as both first delay and
        // period.
        TickManager tickManager = appComponents.tickManager;
        synchronized (tickManager.lock) {
            List<TickListener> l = tickManager.listeners.toList();
            if (!l.contains(this)) {
                tickManager.listeners.add(this);
                if (tickManager.timer == null) {
                    tickManager.timer = new Timer();
                    TickTask task = new TickTask(tickManager);
                    tickManager.timer.schedule(task, tickManager.interval, tickManager.interval);
                }
            }
        }
        this.eventDispatcher.handler.post(() -> this.eventDispatcher.adLoaded());
    }

    /**
     * Does nothing without a view. Otherwise it queues a report with event code 16 carrying the
     * target under "to", then opens the target with ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK is
     * required because the context may not be an Activity.
     */
    public final void openLink(String redirect) {
        if (adView == null) {
            return;
        }
        int ct = adView.getCurrentPosition();
        HashMap<String, String> extra = new HashMap<>();
        extra.put("to", redirect);
        AdPlaybackState info = this.createAdInfo(ct, 16);
        info.extras = extra;
        this.sendBeacon(info);
        Uri uri = Uri.parse(redirect);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.context.startActivity(intent);
    }

    /**
     * Load-side failure: ends in adFailedToLoad with elapsed time 0. Only the first error of a
     * controller gets through, because a second call finds ERROR and returns. Ignored codes skip
     * the error report, but the ERROR triggers, the listener call and the teardown still happen.
     */
    public final void onError(AdError error) {
        synchronized (this.stateLock) {
            LoadState oldState = this.state;
            if (oldState == LoadState.ERROR) {
                return;
            }
            this.state = LoadState.ERROR;
        }
        AdAssets adData = this.currentAd.get();
        ViewabilityHolder holder = this.playbackHolder;
        ViewabilityState playbackState;
        synchronized (holder.lock) {
            playbackState = holder.state;
        }
        AdTrackingSnapshot snapshot = new AdTrackingSnapshot(adData,
                this.slot, error,
                playbackState,
                0L);
        AdApiClient client = appComponents.apiClient;
        if (!client.ignoredErrorCodes.contains(error.code.value)) {
            client.reportQueue.post(new ErrorReport(snapshot, client.deviceInfo, client.clock, client.utils));
        }
        this.fireTriggers(AdEventType.ERROR);
        AdLoadError info = error.toErrorInfo();
        this.eventDispatcher.handler.post(() -> this.eventDispatcher.adFailedToLoad(info));
        // Closing the overlay and releasing the view touch Android views, so both are posted to
        // the main looper.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (overlay != null) {
                    overlay.close();
                    overlay = null;
                }
                release();
            }
        });
    }

    /**
     * Show-side counterpart of onError. It records videoTime in the snapshot and ends in
     * adFailedToShow instead of adFailedToLoad. The first-error guard, the ignored-code filter and
     * the main-thread teardown are the same.
     */
    public final void reportError(AdError error, int videoTime) {
        synchronized (this.stateLock) {
            LoadState oldState = this.state;
            if (oldState == LoadState.ERROR) {
                return;
            }
            state = LoadState.ERROR;
        }

        AdAssets adData = this.currentAd.get();
        ViewabilityHolder holder = this.playbackHolder;
        ViewabilityState playbackState;
        synchronized (holder.lock) {
            playbackState = holder.state;
        }
        AdTrackingSnapshot snapshot = new AdTrackingSnapshot(adData,
                this.slot, error,
                playbackState,
                videoTime);
        AdApiClient client = appComponents.apiClient;
        if (!client.ignoredErrorCodes.contains(error.code.value)) {
            client.reportQueue.post(new ErrorReport(snapshot, client.deviceInfo, client.clock, client.utils));
        }
        this.fireTriggers(AdEventType.ERROR);
        AdLoadError info = error.toErrorInfo();
        this.eventDispatcher.handler.post(() -> this.eventDispatcher.adFailedToShow(info));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (overlay != null) {
                    overlay.close();
                    overlay = null;
                }
                release();
            }
        });
    }

    /**
     * Queues a beacon for each trigger of the given type. Example: two non-repeatable triggers
     * with the same URL produce one beacon, because the second Set.add returns false. Repeatable
     * types queue one beacon per trigger on every call. Nothing happens without a loaded ad or
     * trigger list.
     */
    public final void fireTriggers(AdEventType adEventType) {
        AdAssets adData = this.currentAd.get();
        if (adData == null) return;
        List<EventTrigger> eventTrigger = adData.details.eventTriggers;
        if (eventTrigger == null) return;
        for (EventTrigger trigger : eventTrigger) {
            if (trigger.eventType != adEventType) continue;
            String url = trigger.url;
            if (!adEventType.repeatable) {
                if (!this.sentEvents.containsKey(adEventType)) {
                    this.sentEvents.put(adEventType, new HashSet<String>());
                }
                Set<String> oldSet = this.sentEvents.get(adEventType);
                if (!oldSet.add(url)) continue;
            }
            AdApiClient client = appComponents.apiClient;
            client.beaconQueue.post(new TriggerBeacon(url, client.clock));
        }
    }

    /**
     * Every call queues a new report; unlike fireTriggers, nothing here suppresses repeats.
     */
    public final void sendBeacon(@NonNull AdPlaybackState adInfo) {
        AdApiClient client = appComponents.apiClient;
        client.reportQueue.post(new ReportEvent(adInfo, client.deviceInfo, client.clock, client.utils));
    }

    /**
     * Replaces only the user part of the sound state, with 2 when buttonPressed is true and 3
     * otherwise. Listeners, including this controller, are called outside the lock, so
     * onStateChanged updates the view and the OM volume.
     */
    public final void updatePlayback(boolean buttonPressed) {
        ViewabilityHolder holder = playbackHolder;
        ViewabilityState state;
        List<ViewabilityListener> listeners;
        synchronized (holder.lock) {
            ViewabilityState current = holder.state;
            int mode = buttonPressed ? 2 : 3;
            state = holder.state = new ViewabilityState(mode,
                    current.appSetting, current.slotSetting, current.deviceSetting);
            listeners = holder.listeners.toList();
        }
        for (ViewabilityListener listener : listeners) {
            listener.onStateChanged(state);
        }
    }

    /**
     * Allowed from LOADED or ERROR, which both move to CLOSED; any other state reports an
     * invalid-state error naming it. The ad is reported and triggered with event code 7 before
     * release, so the report still sees the loaded ad.
     */
    public final void close(int videoTime) {
        LoadState oldState;
        synchronized (this.stateLock) {
            oldState = this.state;
            if (oldState == LoadState.LOADED || oldState == LoadState.ERROR) {
                this.state = LoadState.CLOSED;
            }
        }

        if (oldState != LoadState.LOADED && oldState != LoadState.ERROR) {

            reportError(
                    new AdError(AdErrorCode.AD_CONTROLLER_INVALID_STATE_ON_CLOSE,
                            "CurrentState: " + oldState.name(), null, null),
                    videoTime);
            return;
        }
        AdAssets adData = this.currentAd.get();
        if (adData == null) {
            reportError(
                    new AdError(AdErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_CLOSE, null, null, null),
                    videoTime);
            return;
        }
        this.sendBeacon(
                this.createAdInfo(videoTime, 7));
        this.fireTriggers(AdEventType.CLOSE);
        this.release();
        this.eventDispatcher.handler.post(() -> this.eventDispatcher.adClosed());
        AdContext details = adData.adContext;
        if (details != null) {
            HostState result = OmidApi.invokeSafely(OmidApi.finishSessionMethod, void.class, details.sessionId);
            if (!result.isSuccess) {
                ErrorReporter.report(details.eventPublisher, result.error);
            }
        }
        // Clears the in-use flags on the cached asset, under its monitor, and on the resource map
        // once the ad is done.
        CachedAsset cachedAsset = adData.cachedAsset;
        synchronized (cachedAsset) {
            cachedAsset.inUse = false;
        }
        adData.resourceMap.inUse = false;
    }

    /**
     * Prefers the overlay's activity, then the context when it is an Activity. Otherwise it reads
     * ActivityThread's activity records through reflection and returns the first one not marked
     * paused, in the map's iteration order. Any reflective failure becomes ACTIVITY_LOOKUP_FAILED,
     * and finding no unpaused record becomes NO_ACTIVE_ACTIVITY.
     */
    public final HostState<Activity> findActivity() {
        Activity activity = null;
        if (this.overlay != null) {
            activity = overlay.activity;
        } else if (!(this.context instanceof Activity)) {
            // picks the first activity that is not paused from ActivityThread's records
            try {
                Class activityThreadClass = Class.forName("android.app.ActivityThread");
                Method currentActivityThreadMethod =
                        activityThreadClass.getMethod("currentActivityThread");
                Object currentActivityThread = currentActivityThreadMethod
                        .invoke(null, new Object[0]);
                Field activitiesField = activityThreadClass
                        .getDeclaredField("mActivities");
                activitiesField.setAccessible(true);
                Map activities = (Map)activitiesField.get(currentActivityThread);
                for (Object activityRecord : activities.values()) {
                    Class activityRecordClass = activityRecord.getClass();
                    Field pausedField = activityRecordClass.getDeclaredField("paused");
                    pausedField.setAccessible(true);
                    if (!pausedField.getBoolean(activityRecord)) {
                        Field activityField = activityRecordClass
                                .getDeclaredField("activity");
                        activityField.setAccessible(true);
                        return HostState.success((Activity)activityField.get(activityRecord));
                    }
                }
            } catch (Exception e) {
                return HostState.error(
                        new AdError(AdErrorCode.AD_CONTROLLER_ACTIVITY_LOOKUP_FAILED, null, e, null));
            }
            return HostState.error(
                    new AdError(AdErrorCode.AD_CONTROLLER_NO_ACTIVE_ACTIVITY, null, null, null));
        } else {
            activity = (Activity)this.context;
        }

        return HostState.success(activity);
    }

    /**
     * Reads the state under the holder's lock, so it sees the latest state published by loadAd or
     * updatePlayback.
     */
    public final boolean isPlaybackOn() {
        ViewabilityHolder holder = this.playbackHolder;
        ViewabilityState current;
        synchronized (holder.lock) {
            current = holder.state;
        }
        return current.isEnabled();
    }

    /**
     * Only NOT_LOADED may request, and it moves to LOADING; any other state fails through onError.
     * Each creative becomes a candidate with its readiness, its next-available time (0 when
     * unknown), a weight and an eligibility flag, and the candidates go into a plan. The plan ends
     * in one of three ways: a local pick posted to the loader, a server fetch on a new thread, or
     * onLoadFailed.
     */
    public final void requestAd() {
        LoadState oldState;
        synchronized (this.stateLock) {
            oldState = this.state;
            if (oldState == LoadState.NOT_LOADED) {
                this.state = LoadState.LOADING;
            }
        }
        if (oldState != LoadState.NOT_LOADED) {
            onError(
                    new AdError(
                            AdErrorCode.AD_CONTROLLER_INVALID_STATE_ON_LOAD_REQUEST,
                            "CurrentState: " + oldState.name(), null, null));
            return;
        }
        AdLoader loader = this.appComponents.adLoader;
        AdRequestParams requestSlot = this.slot;
        ViewabilityHolder holder = this.playbackHolder;
        ViewabilityState viewabilityState;
        synchronized (holder.lock) {
            viewabilityState = holder.state;
        }
        AdSessionLoader sessionLoader = loader.sessionLoader;
        long currentTimeMillis = System.currentTimeMillis();
        AdSnapshot snapshot = sessionLoader.snapshotStore.snapshot();
        AdReadiness index = snapshot.readiness;
        FileStore storage = sessionLoader.fileStorage;
        ArrayList<AdCandidate> candidates = new ArrayList<>();
        for (AdDetails creative : (List<AdDetails>) index.items) {
            Long nextAvailable = index.timestamps.get(creative.ccId);
            long availableAt = 0L;
            if (nextAvailable != null) {
                availableAt = nextAvailable;
            }
            String slotId = requestSlot.slotId;
            CcId key = creative.ccId;
            Map<String, List<AdScore>> slotWeights = index.entriesByKey;
            int weight;
            // When the readiness index has a score list for this slot, the weight is the
            // creative's score or 0 if it is not listed. Without such a list every creative weighs
            // 1.
            if (slotWeights != null && slotWeights.get(slotId) != null) {
                weight = 0;
                for (AdScore entry : index.entriesByKey.get(slotId)) {
                    if (entry.ccId.equals(key)) {
                        weight = entry.score;
                        break;
                    }
                }
            } else {
                weight = 1;
            }
            AdDecision readiness = AdReadiness.decide(creative, storage);
            AdFormat2 format = requestSlot.format;
            int status = readiness.code;
            boolean eligible;
            if (!AdEligibility.isWithinPeriod(creative, currentTimeMillis)) {
                eligible = false;
            } else {
                AdFormat type = creative.adFormat;
                // A MOVIE creative with movieLoadMode 1 counts as eligible only when its readiness
                // code is 4; every creative must also be within its period and support the slot.
                if ((type != AdFormat.MOVIE || creative.movieLoadMode != 1 || status == 4)
                        && AdEligibility.supportsSlot(format, creative, slotId)) {
                    eligible = true;
                } else {
                    eligible = false;
                }
            }
            candidates.add(new AdCandidate(readiness, availableAt, weight, eligible));
        }
        AdUpdate mediaConfig = snapshot.update;
        HostState planResult;
        if (mediaConfig != null) {
            // the last matching slot config wins
            SlotConfig slotConfig = null;
            // Requires both a matching format and a matching slot id. Because the loop does not
            // break, a later match replaces an earlier one.
            for (SlotConfig candidateConfig : mediaConfig.slotConfigs) {
                if (candidateConfig.formats.contains(requestSlot.format)
                        && candidateConfig.slotId.equals(requestSlot.slotId)) {
                    slotConfig = candidateConfig;
                }
            }
            if (slotConfig == null) {
                planResult = HostState.error(new AdError(AdErrorCode.BAD_SLOT_ID,
                        "config for slot id " + requestSlot.slotId + " is not found", null, null));
            } else if (!requestSlot.restricted || slotConfig.restrictedAllowed) {
                AdUpdate planMediaConfig = snapshot.update;
                HostState versionResult = OmidApi.invokeSafely(OmidApi.getVersionMethod, String.class, null);
                // The OM version is left null when the version call fails; the OM state is read
                // under the manager's lock.
                String omidVersion = versionResult.isSuccess ? (String) versionResult.value : null;
                OmidManager omidManager = sessionLoader.omidManager;
                int omidState;
                synchronized (omidManager.lock) {
                    omidState = omidManager.state;
                }
                AdRequestInfo requestInfo = new AdRequestInfo(omidVersion, omidState);
                planResult = HostState.success(new AdPlan(requestSlot, planMediaConfig, slotConfig,
                        candidates, requestInfo, viewabilityState, currentTimeMillis));
            } else {
                planResult = HostState.error(new AdError(AdErrorCode.SLOT_RESTRICTION_NOT_ALLOWED, null, null, null));
            }
        } else {
            planResult = HostState.error(new AdError(AdErrorCode.EMPTY_MEDIA_CONFIG, "media config is empty", null, null));
        }
        if (planResult.isSuccess) {
            AdPlan plan = (AdPlan) planResult.value;
            String planSlotId = plan.slot.slotId;
            SlotConfig matched = null;
            // Looks the config up by slot id alone and stops at the first match, so it can be a
            // different config from plan.slotConfig. Only requestFromServer is read from it, while
            // suppressRate below comes from plan.slotConfig.
            for (SlotConfig config : plan.mediaConfig.slotConfigs) {
                if (config.slotId.equals(planSlotId)) {
                    matched = config;
                    break;
                }
            }
            if (matched == null) {
                loader.onLoadFailed(new AdError(AdErrorCode.AD_CHECK_ERROR_SLOT_CONFIG_NOT_FOUND, null, null, null), this);
                return;
            }
            if (!matched.requestFromServer) {
                AdSelector selector = loader.selector;
                AdRequestParams planSlot = plan.slot;
                HostState selection;
                select: {
                    // nextDouble is below suppressRate with that probability; for example, a rate
                    // of 0.25 suppresses about one request in four.
                    if (!(selector.random.nextDouble() < plan.slotConfig.suppressRate)) {
                        ArrayList<AdCandidate> available = new ArrayList<>();
                        for (AdCandidate candidate : plan.candidates) {
                            String candidateSlotId = planSlot.slotId;
                            AdFormat2 planFormat = planSlot.format;
                            long requestTime = plan.requestTime;
                            AdDetails candidateCreative = candidate.readiness.ad;
                            boolean usable = false;
                            if (AdEligibility.supportsSlot(planFormat, candidateCreative, candidateSlotId)
                                    && candidateCreative.expireTimestampMs >= requestTime) {
                                List<String> excluded = candidateCreative.excludedSlotIds;
                                if (excluded == null || !excluded.contains(candidateSlotId)) {
                                    List<String> included = candidateCreative.includedSlotIds;
                                    if ((included == null || included.contains(candidateSlotId)) && candidate.weight > 0) {
                                        int status = candidate.readiness.code;
                                        // Only readiness codes 3 or 4 are usable, and only once
                                        // the candidate's available time is not after the request
                                        // time. The weight > 0 test above keeps the total weight
                                        // positive whenever the list is not empty.
                                        if ((status == 4 || status == 3) && candidate.availableAt <= requestTime) {
                                            usable = true;
                                        }
                                    }
                                }
                            }
                            if (usable) {
                                available.add(candidate);
                            }
                        }
                        // weighted random pick until a cached asset is found
                        while (!available.isEmpty()) {
                            // Weights 3, 1 and 2 give offsets [0, 3, 4] and a total of 6. A point
                            // of 3.2 falls in [3, 4) and picks index 1. A point of 4.5 matches
                            // nothing before the last index and picks index 2. Each picked
                            // candidate is removed, so a miss in the asset cache retries with the
                            // remaining weights.
                            double total = 0.0;
                            double[] offsets = new double[available.size()];
                            int count = 0;
                            for (AdCandidate candidate : available) {
                                offsets[count] = total;
                                total += (double) candidate.weight;
                                count++;
                            }
                            double point = selector.random.nextDouble() * total;
                            int chosen = 0;
                            while (true) {
                                int last = count - 1;
                                if (chosen >= last) {
                                    chosen = last;
                                    break;
                                }
                                if (offsets[chosen] <= point && point < offsets[chosen + 1]) {
                                    break;
                                }
                                chosen++;
                            }
                            AdCandidate picked = available.remove(chosen);
                            CachedAsset asset = selector.assetCache.find(picked.readiness.ad);
                            if (asset != null) {
                                selection = HostState.success(asset);
                                break select;
                            }
                        }
                        // When every candidate misses the cache, the error stored in the
                        // selector's holder is taken and cleared in one step. NO_CACHED_AD is used
                        // when no error was stored.
                        AdLoadHolder errorHolder = selector.lastError;
                        AdError lastError;
                        synchronized (errorHolder.lock) {
                            lastError = errorHolder.pendingError;
                            errorHolder.pendingError = null;
                        }
                        if (lastError == null) {
                            lastError = new AdError(AdErrorCode.NO_CACHED_AD, null, null, null);
                        }
                        selection = HostState.error(lastError);
                    } else {
                        selection = HostState.fromCode(AdErrorCode.SUPPRESSED);
                    }
                }
                if (selection.isSuccess) {
                    CachedAsset selected = (CachedAsset) selection.value;
                    // The chosen asset goes to the loader through its handler, which later calls
                    // loadAd on this controller.
                    loader.handler.post(() -> loader.onAssetSelected(selected, plan, this));
                    return;
                }
                loader.onLoadFailed(selection.error, this);
                return;
            }
            AdApiClient client = loader.apiClient;
            AdFetchCallback callback = new AdFetchCallback(loader, this, plan);
            // The server fetch runs on its own thread, and the callback carries the loader, this
            // controller and the plan.
            new Thread(() -> client.fetchAd(plan, callback)).start();
            return;
        }
        loader.onLoadFailed(planResult.error, this);
    }

    public final AdAssets getAdData() { return this.currentAd.get(); }

    /**
     * Runs the slot's end action once the movie has played through: with replay set the movie
     * starts over without a replay beacon, otherwise it stays at its end.
     */
    public final void finishPlayback(int videoTime, boolean replay) {
        // With replay false nothing is sent, and the REWIND triggers are skipped as well.
        if (replay) {
            replay(videoTime, false);
        }
    }

    /** Lays the custom layout out again once the movie is ready, as its conditions may change. */
    public final void notifyPrepared() {
        if (adLayout != null && adView != null && adLayout.pageLayout != null) {
            adLayout.layoutChildren(adView.getCurrentPosition(), adLayout.getWidth(), adLayout.getHeight());
        }
        if (overlay != null) {
            if (overlay.primaryView != null) overlay.primaryView.flush();
            if (overlay.secondaryView != null) overlay.secondaryView.flush();
        }
    }

    @NonNull
    public final LoadState getState() {
        // Reads under the same lock as the transitions, so other threads see the latest state.
        synchronized (this.stateLock) {
            return this.state;
        }
    }

    /**
     * Queues no report of its own. It builds one with event code 3 and passes it to UrlOpenAction
     * on a new thread. adClicked is posted only when the web view is enabled, while the
     * CLICK_BEACON triggers fire either way. An OM user interaction is sent when the ad context
     * carries its extra object.
     */
    public final void onClick() {
        int elapsedTime = adView != null ? adView.getCurrentPosition() : 0;
        AdAssets adData = this.currentAd.get();
        if (adData == null) {
            reportError(
                    new AdError(AdErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_CLICK, null, null, null),
                    elapsedTime);
            return;
        }
        AdAssets ad = this.currentAd.get();
        if (ad == null) {

            reportError(
                    new AdError(
                            AdErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_DO_REDIRECT, null, null, null),
                    elapsedTime);
        } else {
            AdPlaybackState info =
                    this.createAdInfo(elapsedTime, 3);
            boolean canGoWebView = appComponents.webViewEnabled.get();
            if (canGoWebView) {
                this.eventDispatcher.handler.post(() -> this.eventDispatcher.adClicked());
            }
            this.fireTriggers(AdEventType.CLICK_BEACON);
            UrlOpenAction action = new UrlOpenAction(
                    this, info, ad, canGoWebView);
            new Thread(action).start();
        }

        AdContext details = adData.adContext;
        if (details != null) {
            Object mediaEvents = details.extra;
            if (mediaEvents != null) {
                Object interactionType = OmidApi.clickInteraction;
                HostState result = OmidApi.invokeSafely(
                        OmidApi.adUserInteractionMethod, void.class, mediaEvents, interactionType);
                if (!result.isSuccess) {
                    ErrorReporter.report(details.eventPublisher, result.error);
                }
            }
        }
    }

    /**
     * Marking the ad visible and resetting the deadline stops checkTimeout from timing it out. The
     * report with event code 17 is queued only when the current config sets sendViewBeacon. OM is
     * told of the impression through the context's view handle.
     */
    public final void onShown() {
        this.isVisible = true;
        this.deadlineMillis = Long.MAX_VALUE;
        AdUpdate update = appComponents.snapshotStore.snapshot().update;
        if (update != null && update.sendViewBeacon) {
            AdPlaybackState info = this.createAdInfo(0, 17);
            this.sendBeacon(info);
        }

        AdAssets adData = this.currentAd.get();
        if (adData == null) return;
        AdContext details = adData.adContext;
        if (details != null) {
            HostState result = OmidApi.invokeSafely(OmidApi.impressionOccurredMethod, void.class, details.viewHandle);
            if (!result.isSuccess) {
                ErrorReporter.report(details.eventPublisher, result.error);
            }
        }
    }

    /**
     * Safe to call more than once: the view is released only while adView is set. The parent is
     * captured before removal because getParent returns null afterwards, and it is asked to lay
     * out again without the ad layout.
     */
    public final void release() {
        if (this.adView != null) {
            this.adView.release();
        }
        this.adView = null;

        ViewGroup parent = null;
        if (this.adLayout != null) {
            parent = (ViewGroup)this.adLayout.getParent();
        }
        AndroidUtils.removeFromParent(this.adLayout);
        if (parent != null) {
            parent.requestLayout();
        }
    }
}
