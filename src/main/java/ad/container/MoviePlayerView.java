/*
 * Shows a video ad inside an ad view and keeps a playback state machine in step with visibility,
 * player callbacks and user actions. The constructor picks one of three player implementations
 * from the assets' player type and connects it to a TextureView and a MovieViewController.
 * refresh() is the central step: it compares the visible ratio with the configured threshold,
 * starts, pauses or resumes the player, then updates viewability, the progress trackers and the
 * progress bars. The player callbacks for pause, completion, buffering, prepare and error update
 * the ProgressTracker list held by the AdController, send beacons, post tasks to the session
 * handler and forward OMID media events. prepare() must be called first, and replay() restarts
 * playback from any state.
 */
package ad.container;

import enums.EnumCodec;

import ad.init.AdError;
import ad.init.AdErrorCode;
import ad.init.AdSession;
import ad.tracking.ProgressTracker;
import app.ad.model.AdDetails;
import app.ad.omid.AdContext;
import app.ad.omid.OmidApi;
import app.task.PostTask;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.view.TextureView;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.exception.AdException;
import com.elvovia.ad.internal.movie.CachingMoviePlayer;
import com.elvovia.ad.internal.movie.MediaPlayerMovie;
import com.elvovia.ad.internal.movie.MoviePlayer;
import com.elvovia.ad.internal.movie.MoviePlayer2;

import logging.AdLogger;
import ad.beacon.ViewabilityThreshold;
import ad.event.AdEventType;
import ad.slot.SlotInfo;
import ad.slot.SlotOption;
import app.state.HostState;
import ad.report.ErrorReporter;
import ad.view.AdContainerLayout;
import movieview.MovieViewController;
import ad.load.AdLoadStatus;
import ad.asset.AdAssets;
import creative.AdSource;

import java.util.List;

/**
 * Acts as the listener for both the view controller and the player, passing itself to the
 * controller and to whichever player it builds.
 */
public final class MoviePlayerView extends BaseAdView implements MovieViewController.Listener, MoviePlayer2.Listener {
    @NonNull
    public final AdLogger logger;
    /**
     * onMovieError uses it to remove the main image's ads when an error code requires an ad list
     * update.
     */
    @NonNull
    public final AdListUpdater errorReporter;
    /**
     * Chosen once in the constructor; every playback command and position query in this class goes
     * through it.
     */
    @NonNull
    public final MoviePlayer2 moviePlayer;
    /**
     * Flipped by suspend() under lock and cleared by replay(). While true, refresh() treats the
     * view as not in the foreground even when it is fully visible.
     */
    public boolean suspended;
    /**
     * Desired sound state, defaulting to on. onMoviePrepared applies it to the player, and
     * setSoundEnabled forwards only real changes.
     */
    public boolean soundEnabled;
    public MoviePlayerView(@NonNull Context context, @NonNull AdConfig adConfig, @NonNull AdAssets adAssets,
                           @NonNull AdController loadState) throws AdException {
        super(context, adAssets, adConfig.viewDependencies, loadState);
        System.identityHashCode(this);
        this.soundEnabled = true;
        this.errorReporter = adConfig.adListUpdater;
        this.logger = adConfig.logger;
        this.suspended = false;
        AdContainerLayout root = contentView;
        // Load status of the main image resource, passed to the MediaPlayerMovie and MoviePlayer
        // implementations.
        AdLoadStatus adLoadStatus = adAssets.resourceMap.statuses.get(adAssets.details.mainImage);
        TextureView textureView = new TextureView(context);
        MovieViewController movieViewController = new MovieViewController(context, this,
                root, textureView);
        MoviePlayer2 moviePlayer2;
        // Picks the player from the type's ordinal: 1 builds a MediaPlayerMovie, 2 a MoviePlayer,
        // and 3 a CachingMoviePlayer reading the main image URL. Ordinals 4 and 5 fail with an
        // AdException, and any other ordinal, including 0, throws a RuntimeException.
        switch (adAssets.moviePlayerType.ordinal()) {
            case 1:
                moviePlayer2 = new MediaPlayerMovie(
                        this, adLoadStatus, movieViewController, textureView, adConfig.logger);
                break;
            case 2:
                Looper mainLooper = adConfig.looperProvider.getLooper();
                // MoviePlayer needs a looper from the config's provider; without one the
                // constructor throws and no view is built.
                if (mainLooper == null) {
                    throw new AdException(
                            AdErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_CREATE_FAILED_LOOPER_UNAVAILABLE,
                            "");
                }
                moviePlayer2 = new MoviePlayer(this, adLoadStatus, adAssets, adConfig.partialCacheSettings,
                        movieViewController, textureView, mainLooper, adConfig.logger);
                break;
            case 3:
                moviePlayer2 = new CachingMoviePlayer(context, adConfig.moviePlayerSettings, textureView,
                        movieViewController, this, adAssets.details.mainImage.url,
                        adAssets.details.adListener, adConfig.logger);
                break;
            case 4:
                throw new AdException(AdErrorCode.MOVIE_PLAYER_ERROR_CREATE_FAILED_UNSUPPORTED_TYPE, "");
            case 5:
                throw new AdException(AdErrorCode.MOVIE_PLAYER_ERROR_CREATE_FAILED_UNEXPECTED_TYPE, "");
            default:
                throw new RuntimeException("Unreachable only for compiler.");
        }
        this.moviePlayer = moviePlayer2;
        // Preparation starts only from prepare(), which moves IDLE to PREPARING.
        this.playerState = PlayerState.IDLE;
    }
    /**
     * Flow: IDLE -> PREPARING -> FIRST_FRAME_RENDERED -> PLAYING <-> PAUSED -> PLAYBACK_COMPLETED.
     * replay() goes through PREPARING_FOR_REPLAY and PREPARED_FOR_REPLAY back to PLAYING.
     * onMovieError can set ERROR from any state.
     */
    public enum PlayerState {
        /**
         * Once ERROR is set, prepare(), refresh() and the prepare and completion callbacks all
         * leave it unchanged; only replay() moves out of it.
         */
        ERROR,
        IDLE,
        PREPARING,
        FIRST_FRAME_RENDERED,
        PLAYING,
        PAUSED,
        PLAYBACK_COMPLETED,
        PREPARING_FOR_REPLAY,
        PREPARED_FOR_REPLAY;
    }
    @NonNull
    public PlayerState playerState;
    /**
     * Starts, pauses or resumes the playback depending on how much of the view is shown and whether
     * playback is suspended, then reports the viewability and, while playing, the playback progress.
     */
    public final void refresh() {
        final PlayerState newState;
        {
            // consider the view is sufficiently shown to the user
            double visibility = visibleRatio();
            // A threshold of zero or less counts any visibility above zero; any other threshold is
            // capped at 0.99. Example: threshold 0.5 with visibility 0.6 counts as shown, and
            // threshold 1.0 becomes 0.99, so visibility 0.995 counts.
            boolean sufficientlyShown = adAssets.config.visibilityThreshold <= 0 ?
                    visibility > 0 :
                    visibility >= Math.min(adAssets.config.visibilityThreshold, 0.99);
            boolean foreground = sufficientlyShown && !suspended;
            // The state is written before the player call, so anything that reads playerState
            // during start() or pause() already sees the new value. Any state without a matching
            // branch, such as IDLE, PREPARING or PLAYBACK_COMPLETED, stays as it is.
            if (playerState == PlayerState.PLAYING && !foreground) {
                newState = PlayerState.PAUSED;
                playerState = newState;
                moviePlayer.pause();
            } else if (playerState == PlayerState.FIRST_FRAME_RENDERED && foreground) {
                newState = PlayerState.PLAYING;
                playerState = newState;
                moviePlayer.start();
                onStart();
            } else if (playerState == PlayerState.PAUSED && foreground) {
                newState = PlayerState.PLAYING;
                playerState = newState;
                moviePlayer.start();
                onResume();
            } else if (playerState == PlayerState.PREPARED_FOR_REPLAY && foreground) {
                newState = PlayerState.PLAYING;
                playerState = newState;
                moviePlayer.start();
            } else {
                newState = playerState;
            }
            // Viewability is reported on every refresh, whatever the state, using the raw ratio
            // rather than the thresholded result.
            adController.updateViewability(visibility, System.currentTimeMillis());
        }
        // Trackers and progress bars advance only while playing, and they read the position after
        // any start() above has run.
        if (newState == PlayerState.PLAYING) {
            AdController adController = this.adController;
            int currentPosition = moviePlayer.getCurrentPosition();
            // Reads the controller's current ad rather than the field adAssets. If that ad is
            // gone, an error is reported with the position and no tracker or bar is updated.
            AdAssets adAssets = adController.currentAd.get();
            if (adAssets == null) {
                adController.reportError(
                        new AdError(AdErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_MOVIE_TIME_UPDATE, null, null, null),
                        currentPosition);
            } else {
                long positionMs = currentPosition;
                for (ProgressTracker tracker : (List<ProgressTracker>) adController.viewability.trackers) {
                    if (!tracker.fired) {
                        ViewabilityThreshold config = tracker.threshold;
                        // Only type 1 thresholds track playback time; trackers of any other type
                        // are skipped here.
                        if (config.type != 1) {
                            continue;
                        }
                        // mode 3 fires on the playback position itself
                        if (config.resetMode == 3) {
                            if (positionMs >= config.duration) {
                                tracker.fired = true;
                                tracker.listener.onProgress(positionMs, config);
                            }
                            continue;
                        }
                        // other modes accumulate the time played since the last update
                        if (tracker.active) {
                            long lastPositionMs = tracker.lastUpdateMs;
                            if (positionMs >= lastPositionMs) {
                                tracker.elapsedMs += positionMs - lastPositionMs;
                            } else {
                                tracker.active = true;
                            }
                        } else {
                            tracker.active = true;
                        }
                        long elapsedMs = tracker.elapsedMs;
                        // Fires once when the accumulated time reaches the threshold. Example:
                        // with threshold 2000 and elapsed time going 1500 then 2100, the tracker
                        // fires on the second refresh and reports 2100.
                        if (elapsedMs >= config.duration) {
                            tracker.fired = true;
                            tracker.listener.onProgress(elapsedMs, config);
                        }
                        // The baseline moves on every refresh, including the one that fires the
                        // tracker.
                        tracker.lastUpdateMs = positionMs;
                    }
                }
                // details.durationMs is the length in ms that onStart also divides by 1000 for OMID,
                // so the bar never passes the end. Example: position 15200 with durationMs 15000
                // shows 15000.
                int progress = Math.min(currentPosition, adAssets.details.durationMs.intValue());
                // Either layout may be absent; each one that is present gets the same capped
                // progress.
                AdOverlayView overlayView = adController.adLayout;
                if (overlayView != null) {
                    overlayView.updateProgress(progress, adAssets.details.durationMs);
                }
                AdOverlay fullScreenView = adController.overlay;
                if (fullScreenView != null) {
                    fullScreenView.updateProgress(progress, adAssets.details.durationMs);
                }
            }
        }
    }
    /**
     * Freezes the running trackers before anything else, so tracker state changes even when the ad
     * is gone. With the ad present, it then sends the pause beacon, fires the PAUSE triggers,
     * posts a PAUSE task and sends the OMID pause event.
     */
    public final void onMoviePaused(@NonNull MoviePlayer2 moviePlayer) {
        int pausePosition = moviePlayer.getCurrentPosition();
        AdController adController = this.adController;
        // stop accumulating playback time of the running trackers
        for (ProgressTracker tracker : (List<ProgressTracker>) adController.viewability.trackers) {
            if (!tracker.fired) {
                ViewabilityThreshold config = tracker.threshold;
                if (config.type != 1 || !tracker.active) {
                    continue;
                }
                // Reset mode 2 restarts the count on each pause, so its threshold must be reached
                // in one unbroken stretch, while other modes keep the time collected so far.
                // Example: 1500 ms played followed by a pause leaves 0 in mode 2 and 1500
                // otherwise.
                if (config.resetMode == 2) {
                    tracker.elapsedMs = 0L;
                }
                tracker.active = false;
            }
        }
        AdAssets adAssets = adController.currentAd.get();
        if (adAssets == null) {
            adController.reportError(
                    new AdError(AdErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_PAUSE, null, null, null),
                    pausePosition);
        } else {
            adController.sendBeacon(adController.createAdInfo(pausePosition, 8));
            adController.fireTriggers(AdEventType.PAUSE);
            AdSession eventDispatcher = adController.eventDispatcher;
            eventDispatcher.handler.post(new PostTask(PostTask.PAUSE, eventDispatcher));
            AdContext adContext = adAssets.adContext;
            if (adContext != null) {
                Object mediaEvents = adContext.extra;
                if (mediaEvents != null) {
                    // The call's outcome is checked, and a failure is reported to the context's
                    // event publisher.
                    HostState result = OmidApi.invokeSafely(OmidApi.pauseMethod, void.class, mediaEvents);
                    if (!result.isSuccess) {
                        ErrorReporter.report(adContext.eventPublisher, result.error);
                    }
                }
            }
        }
    }
    /**
     * Completion is accepted only from PLAYING; any other state ignores the callback. The position
     * read at completion serves as the movie duration for the trackers, the beacon and
     * finishPlayback.
     */
    public final void onMovieCompleted() {
        if (this.playerState != PlayerState.PLAYING) {
            String.format("onMoviePlayerComplete unexpected state: %s", this.playerState);
            return;
        }
        // The state is set first, so isComplete() already returns true while the rest of the
        // handling runs.
        this.playerState = PlayerState.PLAYBACK_COMPLETED;
        int movieDuration = moviePlayer.getCurrentPosition();
        AdController adController = this.adController;
        AdAssets adAssets = adController.currentAd.get();
        if (adAssets == null) {
            adController.reportError(
                    new AdError(AdErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_VIEW_THROUGH, null, null, null),
                    movieDuration);
        } else {
            long durationMs = movieDuration;
            for (ProgressTracker tracker : (List<ProgressTracker>) adController.viewability.trackers) {
                if (!tracker.fired) {
                    ViewabilityThreshold config = tracker.threshold;
                    // Only position-based trackers (type 1, mode 3) are closed here; accumulating
                    // trackers that have not fired stay unfired.
                    if (config.type != 1 || config.resetMode != 3) {
                        continue;
                    }
                    // A threshold beyond the end is logged but still fires with the end position.
                    // Example: threshold 20000 with an end at 15000 logs the mismatch and reports
                    // 15000.
                    if (durationMs < config.duration) {
                        String message = String.format("eventThresholdMs is larger than movie duration. ccid = %s, thresholdMs = %d, (estimated) movie duration = %d",
                                tracker.event, Long.valueOf(tracker.threshold.duration), Long.valueOf(durationMs));
                        AdLogger.log(message);
                    }
                    tracker.fired = true;
                    tracker.listener.onProgress(durationMs, tracker.threshold);
                }
            }
            // The flag lives on the controller, so the view-through beacon and the VT_100 triggers
            // go out only once per controller, whatever number of replays follows.
            if (!adController.viewThroughReported) {
                adController.viewThroughReported = true;
                adController.sendBeacon(adController.createAdInfo(durationMs, 2));
                adController.fireTriggers(AdEventType.VT_100);
            }
            AdOverlay fullScreenView = adController.overlay;
            AdSource.Screen endScreen = fullScreenView != null ? fullScreenView.adSource.secondary : null;
            // When the full-screen overlay defines a secondary screen, the video layout and any
            // old secondary view are emptied. A new view set is then built from the secondary
            // layout, its orientation is requested from the activity, and showing it is posted to
            // the overlay's handler.
            if (fullScreenView != null && endScreen != null) {
                fullScreenView.contentView.removeAllViews();
                PendingViewSet movieLayout = fullScreenView.primaryView;
                if (movieLayout != null) {
                    movieLayout.overlay.removeAllViews();
                    fullScreenView.primaryView.removeAllViews();
                    fullScreenView.primaryView = null;
                }
                ViewGroup endLayout = fullScreenView.secondaryView;
                if (endLayout != null) {
                    endLayout.removeAllViews();
                }
                PendingViewSet newEndLayout = new PendingViewSet(fullScreenView.activity, fullScreenView.config,
                        fullScreenView.baseAdView, fullScreenView.adAssets, fullScreenView,
                        new PendingViewSet.ViewSetSpec(endScreen.layout), fullScreenView.viewState,
                        fullScreenView.adController, fullScreenView, fullScreenView.hostListener);
                fullScreenView.secondaryView = newEndLayout;
                int orientation = OrientationUtils.toScreenOrientation(newEndLayout.activity,
                        newEndLayout.viewSetSpec.mode);
                fullScreenView.activity.setRequestedOrientation(orientation);
                fullScreenView.handler.post(new ShowSecondaryViewTask(fullScreenView));
            }
            AdSession eventDispatcher = adController.eventDispatcher;
            eventDispatcher.handler.post(new PostTask(PostTask.VIEW_THROUGH, eventDispatcher));
            AdAssets currentAd = adController.currentAd.get();
            SlotInfo slotInfo;
            if (currentAd == null) {
                slotInfo = null;
            } else {
                slotInfo = AdDetails.findSlotInfo(currentAd.details, adController.slot.slotId);
            }
            SlotOption slotOption;
            int endAction;
            // The slot's option decides what happens after the end; with no slot info or no
            // option, the value 1 is used.
            if (slotInfo != null && (slotOption = slotInfo.option) != null) {
                endAction = slotOption.endAction;
            } else {
                endAction = 1;
            }
            // The value is mapped through EnumCodec: ordinal 1 calls finishPlayback with true,
            // ordinal 2 calls it with false, and any other ordinal skips finishPlayback.
            int endActionOrdinal = EnumCodec.ordinal(endAction);
            if (endActionOrdinal != 1) {
                if (endActionOrdinal == 2) {
                    adController.finishPlayback(movieDuration, false);
                }
            } else {
                adController.finishPlayback(movieDuration, true);
            }
            // The inline layout is laid out again with its current size and the view's progress
            // value.
            AdOverlayView overlayView = adController.adLayout;
            if (overlayView != null) {
                BaseAdView adView = overlayView.adView;
                if (adView != null) {
                    overlayView.layoutChildren(adView.getProgress(), overlayView.getWidth(), overlayView.getHeight());
                }
            }
            AdContext adContext = adAssets.adContext;
            if (adContext != null) {
                Object mediaEvents = adContext.extra;
                if (mediaEvents != null) {
                    HostState result = OmidApi.invokeSafely(OmidApi.completeMethod, void.class, mediaEvents);
                    if (!result.isSuccess) {
                        ErrorReporter.report(adContext.eventPublisher, result.error);
                    }
                }
            }
        }
    }
    /**
     * Switches to ERROR and reports the error with the current position. Any Throwable from these
     * steps, including the ad list update, is logged, so the callback never throws back into the
     * player.
     */
    public final void onMovieError(@NonNull AdError error) {
        try {
            // Only error codes flagged for it remove the main image's ads from the list.
            if (error.code.requiresAdListUpdate) {
                errorReporter.removeAdsForListener(adAssets.details.mainImage);
            }
            this.playerState = PlayerState.ERROR;
            adController.reportError(error, moviePlayer.getCurrentPosition());
        } catch (Throwable t) {
            ErrorLogger.log(t);
        }
    }
    /**
     * Buffering freezes the trackers like a pause does, including the mode 2 reset. It then sends
     * the stall beacon, posts a STALL task and sends the OMID buffer start event. Unlike a pause,
     * it fires no triggers and reports nothing when the ad is missing.
     */
    public final void onMovieBufferStart(@NonNull MoviePlayer2 moviePlayer) {
        int bufferTimestamp = moviePlayer.getCurrentPosition();
        AdController adController = this.adController;
        // stop accumulating playback time of the running trackers
        for (ProgressTracker tracker : (List<ProgressTracker>) adController.viewability.trackers) {
            if (!tracker.fired) {
                ViewabilityThreshold config = tracker.threshold;
                if (config.type != 1 || !tracker.active) {
                    continue;
                }
                if (config.resetMode == 2) {
                    tracker.elapsedMs = 0L;
                }
                tracker.active = false;
            }
        }
        AdAssets adAssets = adController.getAdData();
        if (adAssets != null) {
            adController.sendBeacon(adController.createAdInfo(bufferTimestamp, 18));
            AdSession eventDispatcher = adController.eventDispatcher;
            eventDispatcher.handler.post(new PostTask(PostTask.STALL, eventDispatcher));
            AdContext adContext = adAssets.adContext;
            if (adContext != null) {
                Object mediaEvents = adContext.extra;
                if (mediaEvents != null) {
                    HostState result = OmidApi.invokeSafely(OmidApi.bufferStartMethod, void.class, mediaEvents);
                    if (!result.isSuccess) {
                        ErrorReporter.report(adContext.eventPublisher, result.error);
                    }
                }
            }
        }
    }
    /**
     * Only reports the end of buffering. Trackers resume at the next refresh that finds PLAYING,
     * which reactivates them without counting the time before it.
     */
    public final void onMovieBufferFinish(@NonNull MoviePlayer2 moviePlayer) {
        int bufferTimestamp = moviePlayer.getCurrentPosition();
        AdController adController = this.adController;
        AdAssets adAssets = adController.getAdData();
        if (adAssets != null) {
            adController.sendBeacon(adController.createAdInfo(bufferTimestamp, 19));
            AdSession eventDispatcher = adController.eventDispatcher;
            eventDispatcher.handler.post(new PostTask(PostTask.RECOVER, eventDispatcher));
            AdContext adContext = adAssets.adContext;
            if (adContext != null) {
                Object mediaEvents = adContext.extra;
                if (mediaEvents != null) {
                    HostState result = OmidApi.invokeSafely(OmidApi.bufferFinishMethod, void.class, mediaEvents);
                    if (!result.isSuccess) {
                        ErrorReporter.report(adContext.eventPublisher, result.error);
                    }
                }
            }
        }
    }
    /**
     * Only a prepare that follows prepare() or replay() is accepted. Any other state ignores the
     * callback.
     */
    public final void onMoviePrepared() {
        if (this.playerState == PlayerState.PREPARING) {
            this.playerState = PlayerState.FIRST_FRAME_RENDERED;
        } else if (this.playerState == PlayerState.PREPARING_FOR_REPLAY) {
            this.playerState = PlayerState.PREPARED_FOR_REPLAY;
        } else {
            String.format("onMoviePlayerPrepare unexpected state: %s", this.playerState);
            return;
        }
        // The sound setting is applied before the controller is notified. refresh() runs at once,
        // so a view that is already visible starts playing without waiting for a visibility
        // change.
        moviePlayer.setSoundEnabled(this.soundEnabled);
        adController.notifyPrepared();
        refresh();
    }
    /**
     * Reports the first start of playback; when the ad is missing, the error uses position 0.
     */
    private void onStart() {
        AdController adController = this.adController;
        AdAssets adAssets = adController.currentAd.get();
        if (adAssets == null) {
            adController.reportError(
                    new AdError(AdErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_VIDEO_START, null, null, null),
                    0);
        } else {
            AdSession eventDispatcher = adController.eventDispatcher;
            eventDispatcher.handler.post(new PostTask(PostTask.START, eventDispatcher));
            if (adAssets.adContext != null) {
                // Example: durationMs 15000 gives a duration of 15.0.
                float duration = (float) adAssets.details.durationMs.intValue() / 1000;
                // The volume sent to OMID is 1 when the controller reports playback on and 0
                // otherwise; the view's soundEnabled flag is not used here.
                float volume = adController.isPlaybackOn() ? 1.0f : 0.f;
                AdContext adContext = adAssets.adContext;
                Object mediaEvents = adContext.extra;
                if (mediaEvents != null) {
                    HostState result = OmidApi.invokeSafely(OmidApi.startMediaMethod, void.class, mediaEvents, duration, volume);
                    if (!result.isSuccess) {
                        ErrorReporter.report(adContext.eventPublisher, result.error);
                    }
                }
            }
        }
    }
    /**
     * Called only from refresh() on the PAUSED to PLAYING step. It sends the resume beacon with
     * the resume position, fires the RESUME triggers, posts a RESUME task and sends the OMID
     * resume event.
     */
    private void onResume() {
        int position = moviePlayer.getCurrentPosition();
        AdController adController = this.adController;
        AdAssets adAssets = adController.currentAd.get();
        if (adAssets == null) {
            adController.reportError(
                    new AdError(AdErrorCode.AD_CONTROLLER_LOADED_AD_UNAVAILABLE_ON_RESUME, null, null, null),
                    position);
        } else {
            adController.sendBeacon(adController.createAdInfo(position, 9));
            adController.fireTriggers(AdEventType.RESUME);
            AdSession eventDispatcher = adController.eventDispatcher;
            eventDispatcher.handler.post(new PostTask(PostTask.RESUME, eventDispatcher));
            AdContext adContext = adAssets.adContext;
            if (adContext != null) {
                Object mediaEvents = adContext.extra;
                if (mediaEvents != null) {
                    HostState result = OmidApi.invokeSafely(OmidApi.resumeMethod, void.class, mediaEvents);
                    if (!result.isSuccess) {
                        ErrorReporter.report(adContext.eventPublisher, result.error);
                    }
                }
            }
        }
    }
    @Override
    public final void refresh2() {
        // Entry point that the task posted by suspend() uses to run refresh().
        refresh();
    }
    @Override
    public final void suspend() {
        // Each call flips the flag, so two calls cancel out. The refresh is posted to the handler
        // rather than run here, so the new state takes effect on the handler's thread.
        synchronized (lock) {
            suspended = !suspended;
        }
        handler.post(new Runnable() {
            @Override
            public final void run() {
                refresh2();
            }
        });
    }
    @Override
    public final void release() {
        // Lifecycle callbacks are unregistered before the player is released.
        unregisterLifecycle();
        moviePlayer.release();
    }
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // On API level 24 and above, detaching releases the player; any Throwable from the
            // release is logged rather than thrown out of the view callback.
            if (Build.VERSION.SDK_INT >= 24) {
                moviePlayer.release();
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
        }
    }
    @Override
    public final void setSoundEnabled(final boolean enabled) {
        // An unchanged value returns early, so the player is called only on a real change.
        if (soundEnabled == enabled) return;
        soundEnabled = enabled;
        moviePlayer.setSoundEnabled(enabled);
    }
    /** A tap on the movie pauses or resumes it. */
    @Override
    public final void performAction() {
        suspend();
    }

    @Override
    public final boolean isComplete() {
        // Stays true until replay() or an error changes the state.
        return playerState == PlayerState.PLAYBACK_COMPLETED;
    }
    @Override
    public final int getProgress() {
        // Returns the configured progress value from the assets, not the playback position;
        // getCurrentPosition() gives the position.
        return adAssets.config.progress;
    }
    @Override
    public final void setActive(boolean active) {
        super.setActive(active);
        // On API level 24 and above, becoming inactive releases the player, for example when
        // WindowFocusListener reports lost focus.
        if (Build.VERSION.SDK_INT >= 24 && !active) {
            moviePlayer.release();
        }
    }
    @Override
    public final int getCurrentPosition() {
        return moviePlayer.getCurrentPosition();
    }
    @Override
    public final boolean isPlaying() {
        return playerState == PlayerState.PLAYING;
    }
    @Override
    public final boolean isSoundEnabled() {
        return soundEnabled;
    }
    @Override
    public final void prepare() {
        // Any state other than IDLE, including ERROR and PLAYBACK_COMPLETED, ignores the call, so
        // a second call does nothing.
        if (playerState != PlayerState.IDLE) {
            String.format("prepareAsync already called, skip: %s", this.playerState);
            return;
        }
        this.playerState = PlayerState.PREPARING;
        this.moviePlayer.prepareSurface();
    }
    @Override
    public final void replay() {
        // Works from any state. suspended is cleared so that refresh() can start playback once the
        // reset player is prepared, even if the previous run was paused by a tap. onMoviePrepared
        // then moves PREPARING_FOR_REPLAY to PREPARED_FOR_REPLAY.
        this.playerState = PlayerState.PREPARING_FOR_REPLAY;
        this.suspended = false;
        this.moviePlayer.reset();
    }
}
