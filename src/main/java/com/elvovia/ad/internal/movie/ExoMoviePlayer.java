/*
 * Wraps one ExoPlayer that plays a single movie and turns its callbacks and the caller's commands
 * into moves of the integer state field. Each move is mirrored to the view controller, through
 * tasks posted on movie.handler, and to eventListener. The constructor leaves state 1 and
 * prepareSurface must follow. The first rendered frame gives PAUSE, after which start and pause
 * toggle playback and buffering events move between playing and stall. During a stall or a seek,
 * scheduleTimeout arms a poll on handler, tagged with pendingToken, that moves to ERROR once
 * stallDeadline passes.
 */
package com.elvovia.ad.internal.movie;

import app.ad.model.BufferConfig;
import model.CallbackAdapter;
import ad.init.AdError;
import ad.init.AdErrorCode;
import logging.AdLogger;
import movieview.CompleteTask;
import movieview.LoadingTask;
import movieview.MovieViewController;
import movieview.PauseTask;
import movieview.PreparedTask;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

import java.util.Collections;
import java.util.List;

/**
 * Drives one movie through the numbered states in state and receives the player's callbacks. Only
 * onPlayerError, onPlaybackStateChanged and onRenderedFirstFrame react to player events. No method in this class
 * moves state out of 10, so ERROR is terminal here.
 */
public class ExoMoviePlayer implements MoviePlayer2, Player.Listener {

    /**
     * Called directly, not posted, on the player's application thread, usually right after the
     * matching view task has been posted.
     */
    @NonNull public final MoviePlayer2.Listener eventListener;
    @NonNull public final TextureView textureView;
    /**
     * Built once in the constructor and never recreated, so after release no method of this object
     * can drive playback again.
     */
    @NonNull public final ExoPlayer player;
    /**
     * View side of the movie: its handler receives the posted CompleteTask, LoadingTask,
     * PreparedTask and PauseTask, while showPlaying and hideLoading are called on it directly.
     */
    @NonNull public final MovieViewController movie;

    // handler on the player's looper
    @NonNull public final Handler handler;

    /**
     * May be null. Its payload must be a BufferConfig or null, and null selects the default
     * buffers. Its target is a Long holding the stall allowance in milliseconds, and a null target
     * turns the stall timeout off.
     */
    public final CallbackAdapter stallConfig;
    @NonNull public final AdLogger errorLogger;

    // the token is non-null iff there's a pending client-side timeout
    public Object pendingToken;
    /**
     * SystemClock.uptimeMillis value after which checkTimeout reports a stall timeout; it has
     * meaning only while pendingToken is non-null.
     */
    public long stallDeadline;

    // playback state: 1 INIT, 2 FIRST_FRAME_RENDERING, 3 PAUSE, 4 PREPARING_PLAYING, 5 PLAYING,
    // 6 STALL, 7 STALL_PAUSE, 8 COMPLETE, 9 SEEKING, 10 ERROR
    public int state;

    /**
     * Builds the player on the main looper with the buffer settings, loads movieUri as the only
     * media item, renders into textureView and leaves the object in state 1.
     */
    public ExoMoviePlayer(
            @NonNull final Context context,
            @NonNull final MediaSource.Factory mediaSourceFactory,
            @NonNull final TextureView textureView,
            @NonNull final MovieViewController movie,
            @NonNull final MoviePlayer2.Listener eventListener,
            @NonNull final String movieUri,
            final CallbackAdapter stallConfig,
            @NonNull final AdLogger errorLogger) {
        System.identityHashCode(this);
        this.pendingToken = null;
        this.textureView = textureView;
        this.movie = movie;
        this.eventListener = eventListener;
        this.stallConfig = stallConfig;
        this.errorLogger = errorLogger;

        // create player
        ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
        // The factory decides how movieUri is fetched; CachingMoviePlayer passes one that reads
        // through a cache.
        builder.setMediaSourceFactory(mediaSourceFactory);

        final BufferConfig bufferConfig;
        // A payload that is not a BufferConfig throws ClassCastException here, before any player
        // is built.
        if (stallConfig != null) {
            bufferConfig = (BufferConfig) stallConfig.payload;
        } else {
            bufferConfig = null;
        }

        final BufferConfig useBufferConfig;
        if (bufferConfig != null) {
            useBufferConfig = bufferConfig;
        } else {
            // Defaults: 5000 ms minimum and maximum buffer, and 2000 ms before first playback and
            // after a rebuffer. These meet the order that setBufferDurationsMs requires (2000 ≤
            // 5000 ≤ 5000).
            useBufferConfig = new BufferConfig(5000, 5000, 2000, 2000);
        }

        int minBufferMs = useBufferConfig.minBufferMs;
        int maxBufferMs = useBufferConfig.maxBufferMs;
        int bufferForPlaybackMs = useBufferConfig.bufferForPlaybackMs;
        int bufferForPlaybackAfterRebufferMs = useBufferConfig.bufferForPlaybackAfterRebufferMs;
        // setBufferDurationsMs checks each value against the bound it is paired with: both
        // playback thresholds against 0, minBufferMs against each threshold, and maxBufferMs
        // against minBufferMs. A payload that breaks this order fails before any player exists.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(new DefaultAllocator(true, 65536))
                .setBufferDurationsMs(
                        minBufferMs,
                        maxBufferMs,
                        bufferForPlaybackMs,
                        bufferForPlaybackAfterRebufferMs)
                .build();
        // These buffer limits, with the allocator's 64 KiB segments, decide when the player
        // reports BUFFERING (2) or READY (3), and those reports drive the stall branches of
        // onPlaybackStateChanged.
        builder.setLoadControl(loadControl);
        // With the main looper as the application looper, every Player.Listener callback here runs
        // on the main thread, and ExoPlayer expects its own methods to be called from that thread
        // too.
        builder.setLooper(Looper.getMainLooper());
        this.player = builder.build();

        MediaItem.Builder mediaItemBuilder = new MediaItem.Builder();
        // A null movieUri leaves the item's URI unset.
        mediaItemBuilder.setUri(movieUri != null ? Uri.parse(movieUri) : null);
        List<MediaItem> mediaItems = Collections.singletonList(mediaItemBuilder.build());

        // replace the player's media items with the movie
        this.player.setMediaItems(mediaItems);
        // The player stays paused after prepare until start moves PAUSE to PLAYING and sets this
        // to true.
        this.player.setPlayWhenReady(false);

        // Adds this object to the player's listeners so that it receives the player's events.
        this.player.addListener(this);
        // Frames go to textureView; the COMPLETE branch clears it and reset sets it again.
        this.player.setVideoTextureView(textureView);
        // Built on the same looper the player uses for listener calls, so a stall poll never runs
        // at the same time as a callback.
        this.handler = new Handler(this.player.getApplicationLooper());
        // State 1 (INIT) waits for prepareSurface; start and pause ignore it.
        this.state = 1;
    }



    @Override
    public final void onPlayerError(@NonNull PlaybackException exoPlaybackException) {
        AdError error = null;
        // Each listed PlaybackException code maps to the AdErrorCode of the same meaning, and the
        // exception is passed along with it. Any unlisted code becomes EXOPLAYER_OTHER_ERROR. For
        // example, 2004 gives EXOPLAYER_IO_BAD_HTTP_STATUS and 9999 gives EXOPLAYER_OTHER_ERROR.
        switch (exoPlaybackException.errorCode) {
            case 1004: {
                error = new AdError(AdErrorCode.EXOPLAYER_FAILED_RUNTIME_CHECK, null, exoPlaybackException, null);
                break;
            }
            case 1000: {
                error = new AdError(AdErrorCode.EXOPLAYER_UNSPECIFIED, null, exoPlaybackException, null);
                break;
            }
            case 1001: {
                error = new AdError(AdErrorCode.EXOPLAYER_REMOTE_ERROR, null, exoPlaybackException, null);
                break;
            }
            case 1002: {
                error = new AdError(AdErrorCode.EXOPLAYER_BEHIND_LIVE_WINDOW, null, exoPlaybackException, null);
                break;
            }
            case 1003: {
                error = new AdError(AdErrorCode.EXOPLAYER_TIMEOUT, null, exoPlaybackException, null);
                break;
            }
            case 2001: {
                error = new AdError(AdErrorCode.EXOPLAYER_IO_NETWORK_CONNECTION_FAILED, null, exoPlaybackException, null);
                break;
            }
            case 2002: {
                error = new AdError(AdErrorCode.EXOPLAYER_IO_NETWORK_CONNECTION_TIMEOUT, null, exoPlaybackException, null);
                break;
            }
            case 2003: {
                error = new AdError(AdErrorCode.EXOPLAYER_IO_INVALID_HTTP_CONTENT_TYPE, null, exoPlaybackException, null);
                break;
            }
            case 2004: {
                error = new AdError(AdErrorCode.EXOPLAYER_IO_BAD_HTTP_STATUS, null, exoPlaybackException, null);
                break;
            }
            case 2005: {
                error = new AdError(AdErrorCode.EXOPLAYER_IO_FILE_NOT_FOUND, null, exoPlaybackException, null);
                break;
            }
            case 2006: {
                error = new AdError(AdErrorCode.EXOPLAYER_IO_NO_PERMISSION, null, exoPlaybackException, null);
                break;
            }
            case 2007: {
                error = new AdError(AdErrorCode.EXOPLAYER_IO_CLEARTEXT_NOT_PERMITTED, null, exoPlaybackException, null);
                break;
            }
            case 2008: {
                error = new AdError(AdErrorCode.EXOPLAYER_IO_READ_POSITION_OUT_OF_RANGE, null, exoPlaybackException, null);
                break;
            }
            case 2000: {
                error = new AdError(AdErrorCode.EXOPLAYER_IO_UNSPECIFIED, null, exoPlaybackException, null);
                break;
            }
            case 3001: {
                error = new AdError(AdErrorCode.EXOPLAYER_PARSING_CONTAINER_MALFORMED, null, exoPlaybackException, null);
                break;
            }
            case 3002: {
                error = new AdError(AdErrorCode.EXOPLAYER_PARSING_MANIFEST_MALFORMED, null, exoPlaybackException, null);
                break;
            }
            case 3003: {
                error = new AdError(AdErrorCode.EXOPLAYER_PARSING_CONTAINER_UNSUPPORTED, null, exoPlaybackException, null);
                break;
            }
            case 3004: {
                error = new AdError(AdErrorCode.EXOPLAYER_PARSING_MANIFEST_UNSUPPORTED, null, exoPlaybackException, null);
                break;
            }
            case 4001: {
                error = new AdError(AdErrorCode.EXOPLAYER_DECODER_INIT_FAILED, null, exoPlaybackException, null);
                break;
            }
            case 4002: {
                error = new AdError(AdErrorCode.EXOPLAYER_DECODER_QUERY_FAILED, null, exoPlaybackException, null);
                break;
            }
            case 4003: {
                error = new AdError(AdErrorCode.EXOPLAYER_DECODING_FAILED, null, exoPlaybackException, null);
                break;
            }
            case 4004: {
                error = new AdError(AdErrorCode.EXOPLAYER_DECODING_FORMAT_EXCEEDS_CAPABILITIES, null, exoPlaybackException, null);
                break;
            }
            case 4005: {
                error = new AdError(AdErrorCode.EXOPLAYER_DECODING_FORMAT_UNSUPPORTED, null, exoPlaybackException, null);
                break;
            }
            case 5001: {
                error = new AdError(AdErrorCode.EXOPLAYER_AUDIO_TRACK_INIT_FAILED, null, exoPlaybackException, null);
                break;
            }
            case 5002: {
                error = new AdError(AdErrorCode.EXOPLAYER_AUDIO_TRACK_WRITE_FAILED, null, exoPlaybackException, null);
                break;
            }
            case 6001: {
                error = new AdError(AdErrorCode.EXOPLAYER_DRM_SCHEME_UNSUPPORTED, null, exoPlaybackException, null);
                break;
            }
            case 6002: {
                error = new AdError(AdErrorCode.EXOPLAYER_DRM_PROVISIONING_FAILED, null, exoPlaybackException, null);
                break;
            }
            case 6003: {
                error = new AdError(AdErrorCode.EXOPLAYER_DRM_CONTENT_ERROR, null, exoPlaybackException, null);
                break;
            }
            case 6004: {
                error = new AdError(AdErrorCode.EXOPLAYER_DRM_LICENSE_ACQUISITION_FAILED, null, exoPlaybackException, null);
                break;
            }
            case 6005: {
                error = new AdError(AdErrorCode.EXOPLAYER_DRM_DISALLOWED_OPERATION, null, exoPlaybackException, null);
                break;
            }
            case 6006: {
                error = new AdError(AdErrorCode.EXOPLAYER_DRM_SYSTEM_ERROR, null, exoPlaybackException, null);
                break;
            }
            case 6007: {
                error = new AdError(AdErrorCode.EXOPLAYER_DRM_DEVICE_REVOKED, null, exoPlaybackException, null);
                break;
            }
            case 6008: {
                error = new AdError(AdErrorCode.EXOPLAYER_DRM_LICENSE_EXPIRED, null, exoPlaybackException, null);
                break;
            }
            case 6000: {
                error = new AdError(AdErrorCode.EXOPLAYER_DRM_UNSPECIFIED, null, exoPlaybackException, null);
                break;
            }
            default: {
                error = new AdError(AdErrorCode.EXOPLAYER_OTHER_ERROR, null, exoPlaybackException, null);
                break;
            }
        }
        // capture runs for every error, but only the first error or stall timeout to reach this
        // object moves it to 10 and calls onMovieError; later ones notify no one.
        error.capture();
        if (this.state != 10) {
            this.state = 10;
            this.eventListener.onMovieError(error);
        }
    }




    // handles playback state changes reported by the player
    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        // playbackState uses the Player constants 2 BUFFERING, 3 READY and 4 ENDED. Only the five
        // pairs below act. Any other pair, such as BUFFERING while paused or READY while already
        // playing, leaves state and timers unchanged.
        if (this.state == 5 && playbackState == 4) {
            // reached the end of the movie.
            this.state = 8;
            // detach the texture view from the player
            // Detaching does nothing when the player no longer renders into this textureView.
            this.player.clearVideoTextureView(this.textureView);
            // The view update is posted to run later on movie.handler, while the listener below is
            // called at once.
            this.movie.handler.post(new CompleteTask(this.movie));
            this.eventListener.onMovieCompleted();
        } else if (this.state == 5 && playbackState == 2) {
            // we are playing and we ran out of buffer. now we are stalled.
            this.state = 6;
            this.movie.handler.post(new LoadingTask(this.movie));
            this.eventListener.onMovieBufferStart(this);
            // Arms the stall deadline. With no stallConfig target the stall can last indefinitely
            // and ends only through READY or pause.
            this.scheduleTimeout();
        } else if (this.state == 6 && playbackState == 3) {
            // we were stalled but we now can resume playing.
            this.state = 5;
            // Called directly rather than posted, unlike the other view updates in this method.
            this.movie.showPlaying();
            this.eventListener.onMovieBufferFinish(this);
            // Leaving the stall before the deadline cancels the poll, and clearing the token lets
            // the next stall arm a fresh deadline.
            if (this.pendingToken != null) {
                // cancel the pending client-side timeout.
                this.handler.removeCallbacksAndMessages(this.pendingToken);
                this.pendingToken = null;
            }
        } else if (this.state == 7 && playbackState == 3) {
            // we were paused due to stall but now we can resume playing.
            this.state = 3;
            // STALL_PAUSE is entered only through pause during a stall, so readiness returns to
            // PAUSE and playback waits for start; the view only drops its loading indicator.
            this.movie.hideLoading();
            this.eventListener.onMovieBufferFinish(this);
            if (this.pendingToken != null) {
                // cancel the pending client-side timeout.
                this.handler.removeCallbacksAndMessages(this.pendingToken);
                this.pendingToken = null;
            }
        } else if (this.state == 9 && playbackState == 3) {
            // we seeked to the beginning.
            this.state = 3;
            // Reached only after reset. READY after the seek to 0 announces preparation again, as
            // the first frame did, and leaves the movie paused until start.
            this.movie.handler.post(new PreparedTask(this.movie));
            this.eventListener.onMoviePrepared();
            // Cancelling the poll that reset armed means a seek that becomes ready in time never
            // raises MOVIE_STALL_TIMEOUT.
            if (this.pendingToken != null) {
                // cancel the pending client-side timeout.
                this.handler.removeCallbacksAndMessages(this.pendingToken);
                this.pendingToken = null;
            }
        }
    }
















    // seeks back to the beginning of the movie
    @Override
    public final void reset() {
        // Allowed from every state except SEEKING and ERROR, including INIT, STALL and COMPLETE; a
        // second reset while seeking is ignored.
        if (this.state != 9 && this.state != 10) {
            this.state = 9;
            // Playback stops before the seek so the movie does not run on from 0 once ready; start
            // is needed after the prepared notice.
            this.player.setPlayWhenReady(false);
            // Seeks to position 0, the start of the movie.
            this.player.seekTo(0L);
            // Sets the texture view again as the constructor does. Reset is allowed from COMPLETE,
            // whose branch in onPlaybackStateChanged cleared it.
            this.player.setVideoTextureView(textureView);
            // The view shows loading, and the seek gets the same deadline a stall would. If a
            // stall timer is already pending, its earlier deadline stays in force.
            this.movie.handler.post(new LoadingTask(this.movie));
            this.scheduleTimeout();
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
        // Acts only in FIRST_FRAME_RENDERING, so frames rendered after a reset or a stall do not
        // announce preparation again; the reset path announces it from onPlaybackStateChanged
        // instead.
        if (this.state == 2) {
            this.state = 3;
            this.movie.handler.post(new PreparedTask(this.movie));
            this.eventListener.onMoviePrepared();
        }
    }

    @Override
    public final void prepareSurface() {
        // Accepted once, from INIT; every later call leaves state and player unchanged.
        if (this.state == 1) {
            this.state = 2;
            // prepare does its steps only while the player is idle.
            if (this.player.getPlaybackState() == Player.STATE_IDLE) {
                // Loading starts here. The player then reports BUFFERING and READY, but
                // playWhenReady is false, so it stays paused and the first rendered frame moves
                // state from 2 to 3.
                this.player.prepare();
            }
        } else {
            String stateString;
            if (this.state == 1) {
                stateString = "INIT";
            } else if (this.state == 2) {
                stateString = "FIRST_FRAME_RENDERING";
            } else if (this.state == 3) {
                stateString = "PAUSE";
            } else if (this.state == 4) {
                stateString = "PREPARING_PLAYING";
            } else if (this.state == 5) {
                stateString = "PLAYING";
            } else if (this.state == 6) {
                stateString = "STALL";
            } else if (this.state == 7) {
                stateString = "STALL_PAUSE";
            } else if (this.state == 8) {
                stateString = "COMPLETE";
            } else if (this.state == 9) {
                stateString = "SEEKING";
            } else if (this.state == 10) {
                stateString = "ERROR";
            } else {
                throw new NullPointerException();
            }
            String.format("prepare unexpected state: %s", stateString);
        }
    }

    @Override
    public final void pause() {
        // Only PLAYING and STALL react; any other state, including SEEKING and
        // FIRST_FRAME_RENDERING, ignores pause.
        if (this.state == 5) {
            this.state = 3;
            this.player.setPlayWhenReady(false);
            this.movie.handler.post(new PauseTask(this.movie));
            this.eventListener.onMoviePaused(this);
        } else if (this.state == 6) {
            this.state = 7;
            this.player.setPlayWhenReady(false);
            this.eventListener.onMoviePaused(this);
            if (this.pendingToken != null) {
                this.handler.removeCallbacksAndMessages(this.pendingToken);
                this.pendingToken = null;
            }
        }
    }

    @Override
    public final void start() {
        // Only PAUSE and STALL_PAUSE react. COMPLETE ignores start, and reset must first lead back
        // to PAUSE.
        if (this.state == 3) {
            this.state = 5;
            this.player.setPlayWhenReady(true);
            this.movie.showPlaying();
        } else if (this.state == 7) {
            this.state = 6;
            this.player.setPlayWhenReady(true);
            this.scheduleTimeout();
        }
    }


    @Override
    public final void setSoundEnabled(final boolean soundEnabled) {
        // Only the volume changes; state and timers are untouched.
        float requestedVolume = soundEnabled ? 1.0F : 0.0F;
        // The player sends no event when the volume is unchanged, so repeating the same flag
        // has no effect.
        this.player.setVolume(requestedVolume);
    }

    @Override
    public final void release() {
        // Stops the stall check and frees the player; the view releases it when it goes away.
        if (this.pendingToken != null) {
            this.handler.removeCallbacksAndMessages(this.pendingToken);
            this.pendingToken = null;
        }
        // state keeps its value, and the player must not be called after this, so no other method
        // of this object should follow release.
        this.player.release();
    }

    @Override
    public final int getCurrentPosition() {
        // ExoPlayer reports milliseconds as a long; the int cast wraps for positions past
        // Integer.MAX_VALUE ms, about 24.8 days.
        return (int) this.player.getCurrentPosition();
    }







    /**
     * Each run either raises MOVIE_STALL_TIMEOUT and stops, or reposts itself 500 ms later under
     * pendingToken so that one removeCallbacksAndMessages call cancels it. For example, a 3000 ms
     * target armed at uptime 10000 gives a deadline of 13000; checks run at about 10000, 10500 and
     * so on, and the first one after 13000 fails.
     */
    public final void checkTimeout() {
        // A null token means no timeout is armed, so a leftover run stops here.
        if (this.pendingToken != null) {
            if (SystemClock.uptimeMillis() > this.stallDeadline) {
                // timed out.
                final AdError adError = new AdError(AdErrorCode.MOVIE_STALL_TIMEOUT, null, null, null);
                adError.capture();
                // The token is not cleared on expiry, so no later scheduleTimeout arms a new poll,
                // and the ERROR check keeps onMovieError to one call.
                if (this.state != 10) {
                    this.state = 10;
                    this.eventListener.onMovieError(adError);
                }
            } else {
                // Uptime rather than wall-clock time, so the deadline ignores clock changes and
                // does not advance while the device is in deep sleep.
                this.handler.postAtTime(
                        () -> checkTimeout(), this.pendingToken, SystemClock.uptimeMillis() + 500L);
            }
        }
    }

    /**
     * Arms the poll at most once. A pending token keeps the earlier deadline, and without a
     * stallConfig or a target nothing is armed.
     */
    public final void scheduleTimeout() {
        if (this.stallConfig != null && (Long) this.stallConfig.target != null && this.pendingToken == null) {
            this.pendingToken = new Object();
            long uptimeMillis = SystemClock.uptimeMillis();
            // With a target of 0 the first check usually posts one more poll and the timeout fires
            // 500 ms later; a negative target fails at once in the call below.
            this.stallDeadline = (Long) this.stallConfig.target + uptimeMillis;
            // The first check runs synchronously on the caller's thread, and later ones run on
            // handler.
            this.checkTimeout();
        }
    }
}
