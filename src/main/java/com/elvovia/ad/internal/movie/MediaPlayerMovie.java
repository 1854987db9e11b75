/*
 * Plays the ad source's local file with Android's MediaPlayer onto a TextureView surface, driven
 * by an integer state held under stateLock. Public calls and MediaPlayer callbacks read and change
 * that state under the lock, then do the MediaPlayer work outside it. A new player is built each
 * time SurfaceHolder2 delivers a surface, prepared asynchronously, then started, paused or
 * released as the state dictates. The playback position survives a release through resumePosition.
 * Listener notifications go to a main-looper handler and view updates to the view controller's
 * handler.
 */
package com.elvovia.ad.internal.movie;

import enums.EnumCodec;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import ad.load.AdLoadStatus;
import ad.init.AdError;
import ad.init.AdErrorCode;
import logging.AdLogger;
import app.state.HostState;
import movieview.CompleteTask;
import movieview.MovieViewController;
import movieview.PauseTask;

import java.io.IOException;

public final class MediaPlayerMovie
implements MoviePlayer2,
MediaPlayer.OnInfoListener,
MediaPlayer.OnPreparedListener,
MediaPlayer.OnCompletionListener,
MediaPlayer.OnErrorListener,
SurfaceHolder2.SurfaceCallback {
    @NonNull
    public final Listener listener;
    @NonNull
    public final AdLoadStatus source;
    @NonNull
    public final MovieViewController stateNotifier;
    @NonNull
    public final SurfaceHolder2 surfaceHolder;
    /**
     * Current player, or null when none is stored; it is read under stateLock and then used
     * outside it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Milliseconds from getDuration, set in onPrepared and copied into resumePosition when
     * playback completes.
     */
    public int duration;
    public boolean volumeOn;
    @NonNull
    public int state;
    /**
     * Counts retries of one specific MediaPlayer error in onError; nothing here resets it, so an
     * instance retries at most three times.
     */
    public int retryCount;
    /**
     * Millisecond position that onPrepared seeks to and getCurrentPosition reports when not
     * playing. pause, releasePlayer and onCompletion save it, and reset zeroes it.
     */
    public int resumePosition;
    public final Object stateLock;
    @NonNull
    public final Handler mainHandler;

    public MediaPlayerMovie(@NonNull Listener listener, @NonNull AdLoadStatus adLoadStatus, @NonNull MovieViewController movieViewController, @NonNull TextureView textureView, @NonNull AdLogger adLogger) {
        this.stateLock = new Object();
        this.resumePosition = 0;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listener = listener;
        this.source = adLoadStatus;
        this.stateNotifier = movieViewController;
        this.surfaceHolder = new SurfaceHolder2(textureView, adLogger);
        // The holder is wired to this object and the main handler under the holder's lock, so its
        // surface events are delivered to this class on the main looper.
        synchronized (this.surfaceHolder.lock) {
            this.surfaceHolder.surfacePending = false;
            this.surfaceHolder.callback = this;
            this.surfaceHolder.handler = this.mainHandler;
        }
        this.duration = 0;
        this.volumeOn = true;
        // Initial state 1 is the only state from which prepareSurface proceeds.
        this.state = 1;
        this.retryCount = 0;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Info events are not handled, so false is returned.
        return false;
    }

    @Override
    public void onSurfaceAvailable(@NonNull Surface surface) {
        Object object = this.stateLock;
        synchronized (object) {
            // Drops the reference to any previous player; the new one is stored only after
            // prepareAsync returns.
            this.mediaPlayer = null;
            // Branches that return ignore the surface, including the one that sets state 4; the
            // others move the state on and fall through to build a new player.
            switch (EnumCodec.ordinal(this.state)) {
                case 0:
                case 3:
                case 8:
                case 9:
                    return;
                case 1:
                case 2:
                    this.state = 3;
                    break;
                case 4:
                    this.state = 6;
                    break;
                case 5:
                case 6:
                    AdLogger.log("unexpected state: " + this.state);
                    this.state = 6;
                    break;
                case 7:
                    this.state = 4;
                    return;
                default:
                    break;
            }
        }
        MediaPlayer mediaPlayer = null;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(surface);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            HostState hostState = this.source.getHostState();
            // Host state is checked before setDataSource. On failure the new player is released
            // and an error is posted, and the state set above is left in place.
            if (!hostState.isSuccess) {
                AdError adError = new AdError(AdErrorCode.FULL_CACHE_MOVIE_PLAYER_SURFACE_CREATE_SET_READABLE_FAILED, null, null, hostState.error);
                this.mainHandler.post(new ErrorNotifyTask(this, adError));
                mediaPlayer.release();
                return;
            }
            mediaPlayer.setDataSource(this.source.getLocalPath());
            mediaPlayer.prepareAsync();
            // onPrepared stores the same player as well, so whichever assignment runs last leaves
            // the same instance.
            synchronized (object) {
                this.mediaPlayer = mediaPlayer;
            }
        }
        catch (IOException iOException) {
            // Both failure paths release the partly built player and post an error carrying the
            // exception; the state is not rolled back.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            AdError adError = new AdError(AdErrorCode.FULL_CACHE_MOVIE_PLAYER_SURFACE_CREATE_DATA_EXCEPTION, null, iOException, null);
            this.mainHandler.post(new ErrorNotifyTask(this, adError));
        }
        catch (IllegalStateException illegalStateException) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            AdError adError = new AdError(AdErrorCode.FULL_CACHE_MOVIE_PLAYER_SURFACE_CREATE_STATE_EXCEPTION, null, illegalStateException, null);
            this.mainHandler.post(new ErrorNotifyTask(this, adError));
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        synchronized (this.stateLock) {
            // Pinning the position to the duration makes getCurrentPosition report the end after
            // completion.
            this.resumePosition = this.duration;
            this.state = 9;
        }
        MovieViewController stateNotifier = this.stateNotifier;
        stateNotifier.handler.post(new CompleteTask(stateNotifier));
        SurfaceHolder2 holder = this.surfaceHolder;
        Surface surface;
        SurfaceHolder2.SurfaceCallback callback = null;
        Handler handler = null;
        // The surface is taken out of the holder under its lock. It is then released through
        // SurfaceReleaseTask on the holder's handler, which also calls onSurfaceDestroyed and
        // releases the player, or released directly when no callback or handler is set.
        synchronized (holder.lock) {
            surface = holder.surface;
            if (surface != null) {
                holder.surface = null;
                callback = holder.callback;
                handler = holder.handler;
            }
        }
        if (surface != null) {
            if (callback != null && handler != null) {
                handler.post(new SurfaceReleaseTask(callback, surface));
            } else {
                surface.release();
            }
        }
        // The listener hears of completion only after the view and surface work has been posted.
        this.mainHandler.post(new CompletionNotifyTask(this));
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        AdError adError;
        // retry a limited number of times on this specific player error
        if (what == -38 && extra == 0 && this.retryCount < 3) {
            ++this.retryCount;
            // A retry releases the player, which moves the state back, and asks the holder for the
            // surface again, so onSurfaceAvailable builds a fresh player unless the state makes it
            // return early.
            this.releasePlayer();
            this.surfaceHolder.dispatchSurface();
            return true;
        }
        // Other codes, and this one once retryCount reaches 3, are reported with the values in the
        // message, such as "what: -38, extra: 0, retry: 3".
        adError = new AdError(AdErrorCode.FULL_CACHE_MOVIE_PLAYER_MEDIA_PLAYER_EXCEPTION, String.format("what: %d, extra: %d, retry: %d", what, extra, this.retryCount), null, null);
        this.mainHandler.post(new ErrorNotifyTask(this, adError));
        // Returning true marks the error handled, so MediaPlayer does not follow it with
        // onCompletion.
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        int duration = mediaPlayer.getDuration();
        boolean volumeOn;
        int newState;
        synchronized (this.stateLock) {
            this.duration = duration;
            this.mediaPlayer = mediaPlayer;
            volumeOn = this.volumeOn;
            // Only two branches continue: one sets state 8 and one sets state 7; all others return
            // without touching the player.
            switch (EnumCodec.ordinal(this.state)) {
                case 2:
                    this.state = 8;
                    break;
                case 3:
                    return;
                case 5:
                    this.state = 7;
                    break;
                case 0:
                case 4:
                case 6:
                case 7:
                case 8:
                case 9:
                    AdLogger.log("unexpected state: " + this.state);
                    return;
                default:
                    break;
            }
            newState = this.state;
        }
        // A newly prepared player resumes at resumePosition with the current sound setting.
        // Example: after a pause at 12345 ms and a surface rebuild, playback restarts at 12345 ms.
        mediaPlayer.seekTo(this.resumePosition);
        float f2 = volumeOn ? 1.0f : 0.0f;
        mediaPlayer.setVolume(f2, f2);
        // State 7 starts playback at once; state 8 only tells the listener the movie is ready.
        if (newState == 7) {
            mediaPlayer.start();
            this.stateNotifier.notifyPlaying();
        } else if (newState == 8) {
            this.mainHandler.post(new ReadyNotifyTask(this));
        }
    }

    @Override
    public void pause() {
        MediaPlayer mediaPlayer;
        int newState;
        synchronized (this.stateLock) {
            mediaPlayer = this.mediaPlayer;
            switch (EnumCodec.ordinal(this.state)) {
                case 0:
                case 3:
                case 7:
                case 8:
                case 9:
                    return;
                case 4:
                case 5:
                    this.state = 4;
                    break;
                case 6:
                    this.state = 8;
                    break;
                default:
                    break;
            }
            newState = this.state;
        }
        // Only the branch that reaches state 8 touches the player, and it saves the position
        // before pausing so that getCurrentPosition and later prepares keep it.
        if (newState == 8) {
            this.resumePosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
        }
        // The view and listener hear of the pause on every path that did not return early,
        // including ones with no player.
        MovieViewController stateNotifier = this.stateNotifier;
        stateNotifier.handler.post(new PauseTask(stateNotifier));
        this.mainHandler.post(new PauseNotifyTask(this));
    }

    public void releasePlayer() {
        MediaPlayer mediaPlayer;
        int previousState;
        // The player is detached and the state moved under the lock; reset and release happen
        // outside it, and with no player the method returns after the state change.
        synchronized (this.stateLock) {
            mediaPlayer = this.mediaPlayer;
            previousState = this.state;
            this.mediaPlayer = null;
            switch (EnumCodec.ordinal(previousState)) {
                case 1:
                case 2:
                    this.state = 2;
                    break;
                case 3:
                case 7:
                    this.state = 4;
                    break;
                case 4:
                case 5:
                case 6:
                    this.state = 5;
                    break;
                default:
                    break;
            }
        }
        if (mediaPlayer == null) {
            return;
        }
        int position = 0;
        // The position is read from the player only when the previous state was 7, and written
        // back after release so that a later prepare resumes there.
        if (previousState == 7) {
            position = mediaPlayer.getCurrentPosition();
        }
        // The surface is detached, then the player is reset and released; the instance cannot be
        // used afterwards.
        mediaPlayer.setSurface(null);
        mediaPlayer.reset();
        mediaPlayer.release();
        if (previousState == 7) {
            synchronized (this.stateLock) {
                this.resumePosition = position;
            }
        }
    }

    @Override
    public void prepareSurface() {
        Object object = this.stateLock;
        synchronized (object) {
            // Allowed only from state 1. It moves to state 2 and asks the holder for a surface,
            // which reaches onSurfaceAvailable now or once the texture becomes available.
            if (this.state != 1) {
                AdLogger.log("unexpected state: " + this.state);
                return;
            }
            this.state = 2;
        }
        this.surfaceHolder.dispatchSurface();
    }

    @Override
    public void start() {
        MediaPlayer mediaPlayer;
        int newState;
        synchronized (this.stateLock) {
            mediaPlayer = this.mediaPlayer;
            switch (EnumCodec.ordinal(this.state)) {
                case 3:
                    this.state = 5;
                    break;
                case 4:
                case 5:
                case 6:
                    return;
                case 7:
                    this.state = 7;
                    break;
                case 0:
                case 8:
                case 9:
                    AdLogger.log("unexpected state: " + this.state);
                    return;
                default:
                    break;
            }
            newState = this.state;
        }
        // For the branch that sets state 5, a player is rebuilt via the holder and onPrepared
        // starts it; state 7 starts the existing player directly.
        if (newState == 5) {
            this.surfaceHolder.dispatchSurface();
        } else if (newState == 7) {
            mediaPlayer.start();
            this.stateNotifier.notifyPlaying();
        }
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
        MediaPlayer mediaPlayer;
        synchronized (this.stateLock) {
            mediaPlayer = this.mediaPlayer;
            // The setting is always saved, so a player prepared later picks it up in onPrepared;
            // it is applied now only in states 7 and 8.
            this.volumeOn = enabled;
            int current = this.state;
            if (current != 8 && current != 7) {
                return;
            }
        }
        float f2 = enabled ? 1.0f : 0.0f;
        mediaPlayer.setVolume(f2, f2);
    }

    @Override
    public int getCurrentPosition() {
        MediaPlayer mediaPlayer;
        synchronized (this.stateLock) {
            // Only state 7 queries the live player; any other state returns the saved
            // resumePosition in milliseconds.
            if (this.state != 7) {
                return this.resumePosition;
            }
            mediaPlayer = this.mediaPlayer;
        }
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void reset() {
        synchronized (this.stateLock) {
            // State 10 makes reset a no-op. Otherwise the position is zeroed and the state set to
            // 1 under the lock, then releasePlayer and prepareSurface run.
            if (this.state == 10) {
                return;
            }
            this.resumePosition = 0;
            this.state = 1;
        }
        this.releasePlayer();
        this.prepareSurface();
    }

    @Override
    public void onSurfaceDestroyed() {
        // The holder reports that the surface is going away; releasing the player saves its
        // position if it was in state 7.
        this.releasePlayer();
    }

    @Override
    public void release() {
        // Release only drops the player; the holder and its texture listener are not detached
        // here.
        this.releasePlayer();
    }
}
