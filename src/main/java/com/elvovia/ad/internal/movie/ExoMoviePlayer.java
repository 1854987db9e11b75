package com.elvovia.ad.internal.movie;

import ab.p4_2;

import ad.container.MoviePlayerView;
import app.ad.model.BufferConfig;
import app.ad.model.CallbackAdapter;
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

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.IllegalSeekPositionException;
import com.google.android.exoplayer2.d0_2;
import com.google.android.exoplayer2.metadata.Metadata;

import f9.b0;
import f9.y_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.callbacks.o0_2;
import app.ui.callbacks.q0_2;

/**
 * Drives one movie through the numbered states in state and receives the player's callbacks. Only
 * J and P react to player events; every other callback body is empty. No method in this class
 * moves state out of 10, so ERROR is terminal here.
 */
public class ExoMoviePlayer implements MoviePlayer2, com.google.android.exoplayer2.v_2.b_2 {

    @NonNull public final MovieEventListener eventListener;
    @NonNull public final TextureView textureView;
    @NonNull public final com.google.android.exoplayer2.j_2 player;
    @NonNull public final MovieViewController movie;

    // handler on the player's looper
    @NonNull public final Handler handler;

    /**
     * May be null. Then the built-in buffer settings apply and no stall timeout is ever scheduled.
     * Its payload is read as a BufferConfig and its target as a Long of milliseconds.
     */
    public final CallbackAdapter stallConfig;
    @NonNull public final AdLogger errorLogger;

    // the token is non-null iff there's a pending client-side timeout
    public Object pendingToken;
    /**
     * Absolute deadline in SystemClock.uptimeMillis milliseconds. It only means something while
     * pendingToken is non-null.
     */
    public long stallDeadline;

    // playback state: 1 INIT, 2 FIRST_FRAME_RENDERING, 3 PAUSE, 4 PREPARING_PLAYING, 5 PLAYING,
    // 6 STALL, 7 STALL_PAUSE, 8 COMPLETE, 9 SEEKING, 10 ERROR
    public int state;

    /**
     * Builds the player on the main looper with the buffer settings, loads movieUri as the only
     * media item, passes textureView to G and leaves the object in state 1.
     */
    public ExoMoviePlayer(
            @NonNull final Context context,
            @NonNull final com.google.android.exoplayer2.source.d_2 mediaSourceFactory,
            @NonNull final TextureView textureView,
            @NonNull final MovieViewController movie,
            @NonNull final MovieEventListener eventListener,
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
        s7.o_2 builder = new s7.o_2(context);
        // Every builder write is preceded by p4_2.t(!builder.q), and q is set to true just before
        // the builder goes to the player. Any further builder writes belong above that assignment.
        p4_2.t(!builder.q);
        builder.d = new s7.h_2(mediaSourceFactory);

        final BufferConfig bufferConfig;
        if (stallConfig != null) {
            bufferConfig = (BufferConfig) stallConfig.payload;
        } else {
            bufferConfig = null;
        }

        final BufferConfig useBufferConfig;
        // A null stallConfig and a null payload both fall back to the fixed values 5000, 5000,
        // 2000, 2000.
        if (bufferConfig != null) {
            useBufferConfig = bufferConfig;
        } else {
            useBufferConfig = new BufferConfig(5000, 5000, 2000, 2000);
        }

        int minBufferMs = useBufferConfig.minBufferMs;
        int maxBufferMs = useBufferConfig.maxBufferMs;
        int bufferForPlaybackMs = useBufferConfig.bufferForPlaybackMs;
        int bufferForPlaybackAfterRebufferMs = useBufferConfig.bufferForPlaybackAfterRebufferMs;
        // Each check pairs a value with the bound named in its strings: both playback thresholds
        // against 0, minBufferMs against each threshold, and maxBufferMs against minBufferMs. A
        // payload that breaks this order reaches these checks before any player exists.
        s7.d_2.i(bufferForPlaybackMs, 0, "bufferForPlaybackMs", "0");
        s7.d_2.i(bufferForPlaybackAfterRebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0");
        s7.d_2.i(minBufferMs, bufferForPlaybackMs, "minBufferMs", "bufferForPlaybackMs");
        s7.d_2.i(minBufferMs, bufferForPlaybackAfterRebufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
        s7.d_2.i(maxBufferMs, minBufferMs, "maxBufferMs", "minBufferMs");
        s7.d_2 loadControl = new s7.d_2(
                new e9.k_2(),
                minBufferMs,
                maxBufferMs,
                bufferForPlaybackMs,
                bufferForPlaybackAfterRebufferMs);
        p4_2.t(!builder.q);
        builder.f = new s7.i(loadControl);

        p4_2.t(!builder.q);
        builder.i = Looper.getMainLooper();
        p4_2.t(!builder.q);
        builder.q = true;
        this.player = new com.google.android.exoplayer2.j_2(builder);

        com.google.android.exoplayer2.p_2.a_2 mediaItemBuilder = new com.google.android.exoplayer2.p_2.a_2();
        // A null movieUri gives a null Uri instead of calling Uri.parse.
        mediaItemBuilder.b = movieUri != null ? Uri.parse(movieUri) : null;
        List mediaItems = Collections.singletonList(mediaItemBuilder.a());

        // replace the player's media items with the movie
        this.player.K();
        ArrayList mediaSources = new ArrayList<>();
        for (int index = 0; index < mediaItems.size(); index++) {
            mediaSources.add(this.player.q.a((com.google.android.exoplayer2.p_2) mediaItems.get(index)));
        }
        this.player.K();
        this.player.w();
        this.player.getCurrentPosition();
        this.player.C = this.player.C + 1;
        // Items already held are removed from the end backwards, so the timeline built below holds
        // only the movie item.
        if (!this.player.o.isEmpty()) {
            int size = this.player.o.size();
            for (int index = size - 1; index >= 0; index--) {
                this.player.o.remove(index);
            }
            this.player.H = this.player.H.f(size);
        }
        ArrayList holders = new ArrayList<>();
        for (int index = 0; index < mediaSources.size(); index++) {
            com.google.android.exoplayer2.source.i mediaSource =
                    (com.google.android.exoplayer2.source.i) mediaSources.get(index);
            com.google.android.exoplayer2.s_2.c_2 holder =
                    new com.google.android.exoplayer2.s_2.c_2(mediaSource, this.player.p);
            holders.add(holder);
            Object uid = holder.b;
            com.google.android.exoplayer2.source.g_2.a_2 holderTimeline = holder.a.o;
            this.player.o.add(index, new com.google.android.exoplayer2.j_2.d_2(holderTimeline, uid));
        }
        this.player.H = this.player.H.g(holders.size());
        q0_2 timeline = new q0_2(this.player.o, this.player.H);
        if (!timeline.q() && -1 >= timeline.F) {
            throw new IllegalSeekPositionException();
        }
        int firstIndex = timeline.b(false);
        o0_2 playbackInfo = this.player.z(
                this.player.Z, timeline, this.player.A(timeline, firstIndex, -9223372036854775807L));
        int playbackState = playbackInfo.e;
        if (firstIndex != -1 && playbackState != 1) {
            if (!timeline.q() && firstIndex < timeline.F) {
                playbackState = 2;
            } else {
                playbackState = 4;
            }
        }
        o0_2 newPlaybackInfo = playbackInfo.e(playbackState);
        com.google.android.exoplayer2.l_2 internalPlayer = this.player.k;
        long startPositionUs = b0.A(-9223372036854775807L);
        r8.t_2 shuffleOrder = this.player.H;
        f9.h_2 internalHandler = internalPlayer.H;
        com.google.android.exoplayer2.l_2.a_2 message =
                new com.google.android.exoplayer2.l_2.a_2(holders, shuffleOrder, firstIndex, startPositionUs);
        ((y_2) internalHandler).a(17, message).a();
        this.player.I(
                newPlaybackInfo,
                0,
                1,
                false,
                !this.player.Z.b.a.equals(newPlaybackInfo.b.a) && !this.player.Z.a.q(),
                4,
                this.player.v(newPlaybackInfo),
                -1);
        // The matching call with true is made only in start(), from states 3 and 7.
        this.player.E(false);

        f9.k_2 listeners = this.player.l;
        // Adds this object to player.l so that P and J receive the player's events.
        listeners.d.add(new f9.k_2.c_2<>(this));
        this.player.G(textureView);
        this.handler = new Handler(this.player.s);
        // Only prepareSurface (to 2) or reset (to 9) leave this state.
        this.state = 1;
    }

    @Override
    public final void C(int i, int i2) {}

    @Override
    public final void D(int i) {}

    @Override
    public final void J(@NonNull ExoPlaybackException exoPlaybackException) {
        // Each listed code maps to one AdErrorCode. Any other value falls to
        // EXOPLAYER_OTHER_ERROR, so error is never null after the switch.
        AdError error = null;
        switch (exoPlaybackException.d) {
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
        // The error is captured on every call, but the listener hears only the first one; later
        // errors arrive with state already 10.
        error.capture();
        if (this.state != 10) {
            this.state = 10;
            ((MoviePlayerView) this.eventListener).onError(error);
        }
    }

    @Override
    public final void L(boolean b) {
    }

    @Override
    public final void M(com.google.android.exoplayer2.v_2.a_2 eventTime) {}

    @Override
    public final void O(int i, boolean b) {}

    // handles playback state changes reported by the player
    @Override
    public final void P(int playbackState) {
        // Only the pairs of state and playbackState tested below act. Any other pair, including
        // every event during states 1 to 4, 8 and 10, is ignored.
        if (this.state == 5 && playbackState == 4) {
            // reached the end of the movie.
            this.state = 8;
            // detach the texture view from the player
            this.player.K();
            // Detaching is skipped when player.N is no longer this textureView.
            if (this.textureView != null && this.textureView == this.player.N) {
                this.player.K();
                this.player.C();
                this.player.F(null);
                this.player.B(0, 0);
            }
            this.movie.handler.post(new CompleteTask(this.movie));
            ((MoviePlayerView) this.eventListener).onMovieCompleted();
        } else if (this.state == 5 && playbackState == 2) {
            // we are playing and we ran out of buffer. now we are stalled.
            this.state = 6;
            this.movie.handler.post(new LoadingTask(this.movie));
            ((MoviePlayerView) this.eventListener).onMovieResumed(this);
            // If a timeout is already pending this does nothing, so the earlier deadline is kept,
            // not extended.
            this.scheduleTimeout();
        } else if (this.state == 6 && playbackState == 3) {
            // we were stalled but we now can resume playing.
            this.state = 5;
            this.movie.showPlaying();
            ((MoviePlayerView) this.eventListener).onMovieBufferStart(this);
            if (this.pendingToken != null) {
                // cancel the pending client-side timeout.
                this.handler.removeCallbacksAndMessages(this.pendingToken);
                this.pendingToken = null;
            }
        } else if (this.state == 7 && playbackState == 3) {
            // we were paused due to stall but now we can resume playing.
            this.state = 3;
            this.movie.hideLoading();
            ((MoviePlayerView) this.eventListener).onMovieBufferStart(this);
            if (this.pendingToken != null) {
                // cancel the pending client-side timeout.
                this.handler.removeCallbacksAndMessages(this.pendingToken);
                this.pendingToken = null;
            }
        } else if (this.state == 9 && playbackState == 3) {
            // we seeked to the beginning.
            this.state = 3;
            this.movie.handler.post(new PreparedTask(this.movie));
            ((MoviePlayerView) this.eventListener).onMoviePrepared();
            if (this.pendingToken != null) {
                // cancel the pending client-side timeout.
                this.handler.removeCallbacksAndMessages(this.pendingToken);
                this.pendingToken = null;
            }
        }
    }

    @Override
    public final void R(com.google.android.exoplayer2.i deviceInfo) {}

    @Override
    public final void Y(int shuffleModeEnabled, boolean i) {}

    @Override
    public final void Z(int i) {}

    @Override
    public final void b() {}

    @Override
    public final void b0() {}

    @Override
    public final void c0(com.google.android.exoplayer2.p_2 p_2, int i) {
    }

    @Override
    public final void d() {}

    @Override
    public final void e0(ExoPlaybackException playbackException) {}

    @Override
    public final void f(g9.r_2 videoSize) {

    }

    @Override
    public final void h() {}

    @Override
    public final void h0(com.google.android.exoplayer2.u_2 mediaMetadata) {

    }

    @Override
    public final void i() {}

    @Override
    public final void l0(boolean b) {
    }

    @Override
    public final void o(float volume) {

    }

    @Override
    public final void r(Metadata metadata) {

    }

    // seeks back to the beginning of the movie
    @Override
    public final void reset() {
        // Refuses while already seeking or after an error, and is allowed from every other state,
        // including 1 and 8. Setting 9 first is what lets P move to 3 and report onMoviePrepared
        // once the seek is ready.
        if (this.state != 9 && this.state != 10) {
            this.state = 9;
            int index = this.player.o();
            this.player.K();
            this.player.r.T();
            com.google.android.exoplayer2.c0_2 timeline = this.player.Z.a;
            // By the time this throws, state is already 9.
            if (index < 0 || !timeline.q() && index >= timeline.p()) {
                throw new IllegalSeekPositionException();
            }
            this.player.C++;
            // This branch sends no seek message, only the logged notice and a playback-info
            // update. The state stays 9 and the steps after the branch still run.
            if (this.player.f()) {
                f9.l_2.f("ExoPlayerImpl", "seekTo ignored because an ad is playing");
                com.google.android.exoplayer2.l_2.d_2 playbackInfoUpdate =
                        new com.google.android.exoplayer2.l_2.d_2(this.player.Z);
                playbackInfoUpdate.a(1);
                com.google.android.exoplayer2.j_2 updatedPlayer = (com.google.android.exoplayer2.j_2) this.player.j.d;
                f9.h_2 updatedPlayerHandler = updatedPlayer.i;
                s7.w_2 updateTask = new s7.w_2(0, updatedPlayer, playbackInfoUpdate);
                ((y_2) updatedPlayerHandler).a.post(updateTask);
            } else {
                int newPlaybackState = this.player.k() != 1 ? 2 : 1;
                int oldIndex = this.player.o();
                o0_2 playbackInfo = this.player.z(
                        this.player.Z.e(newPlaybackState), timeline, this.player.A(timeline, index, 0L));
                com.google.android.exoplayer2.l_2 internalPlayer = this.player.k;
                // Seeks to position 0, the start of the movie; the same 0 is passed to A when
                // building playbackInfo.
                long positionUs = b0.A(0L);
                f9.h_2 internalHandler = internalPlayer.H;
                com.google.android.exoplayer2.l_2.g_2 seekPosition =
                        new com.google.android.exoplayer2.l_2.g_2(timeline, index, positionUs);
                ((y_2) internalHandler).a(3, seekPosition).a();
                this.player.I(playbackInfo, 0, 1, true, true, 1, this.player.v(playbackInfo), oldIndex);
            }
            // Calls G(textureView) again as the constructor does. Reset is allowed from COMPLETE,
            // whose branch in P ran F(null).
            this.player.G(textureView);
            this.movie.handler.post(new LoadingTask(this.movie));
            // P cancels this once the seek reaches playbackState 3. If it never does, checkTimeout
            // reports MOVIE_STALL_TIMEOUT.
            this.scheduleTimeout();
        }
    }

    @Override
    public final void resume() {
        // Only FIRST_FRAME_RENDERING moves to PAUSE here; calls in any other state are ignored.
        if (this.state == 2) {
            this.state = 3;
            this.movie.handler.post(new PreparedTask(this.movie));
            ((MoviePlayerView) this.eventListener).onMoviePrepared();
        }
    }

    @Override
    public final void prepareSurface() {
        // Only INIT moves on. Any other state just formats a message naming the current state.
        if (this.state == 1) {
            this.state = 2;
            this.player.K();
            boolean playWhenReady = this.player.g();
            int playerCommand = this.player.x.e(2, playWhenReady);
            this.player.H(playerCommand, playWhenReady && playerCommand != 1 ? 2 : 1, playWhenReady);
            o0_2 playbackInfo = this.player.Z;
            // The prepare steps run only while playbackInfo.e is 1. The new value is 4 when the
            // timeline's q() holds, otherwise 2.
            if (playbackInfo.e == 1) {
                o0_2 clearedInfo = playbackInfo.d(null);
                o0_2 preparedInfo = clearedInfo.e(clearedInfo.a.q() ? 4 : 2);
                this.player.C++;
                y_2 internalHandler = (y_2) this.player.k.H;
                y_2.a_2 message = y_2.b();
                message.a = internalHandler.a.obtainMessage(0);
                message.a();
                this.player.I(preparedInfo, 1, 1, false, false, 5, -9223372036854775807L, -1);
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
                // A state outside 1 to 10 throws NullPointerException.
                throw new NullPointerException();
            }
            String.format("prepare unexpected state: %s", stateString);
        }
    }

    @Override
    public final void pause() {
        // PLAYING goes to PAUSE. STALL goes to STALL_PAUSE and cancels the pending timeout, so a
        // paused stall never times out. Other states are ignored.
        if (this.state == 5) {
            this.state = 3;
            this.player.E(false);
            this.movie.handler.post(new PauseTask(this.movie));
            ((MoviePlayerView) this.eventListener).onMoviePaused(this);
        } else if (this.state == 6) {
            this.state = 7;
            this.player.E(false);
            ((MoviePlayerView) this.eventListener).onMoviePaused(this);
            if (this.pendingToken != null) {
                this.handler.removeCallbacksAndMessages(this.pendingToken);
                this.pendingToken = null;
            }
        }
    }

    @Override
    public final void start() {
        // From STALL_PAUSE a fresh deadline with the full target is scheduled. With a 3000 ms
        // target, a stall paused after 2000 ms gets 3000 ms more after start(), not 1000. States
        // other than 3 and 7 are ignored, so start() in state 2 does nothing until resume() has
        // run.
        if (this.state == 3) {
            this.state = 5;
            this.player.E(true);
            this.movie.showPlaying();
        } else if (this.state == 7) {
            this.state = 6;
            this.player.E(true);
            this.scheduleTimeout();
        }
    }

    @Override
    public final void s(t8.c_2 cues) {

    }

    @Override
    public final void setSoundEnabled(final boolean soundEnabled) {
        // Sound is all or nothing: 1.0 when enabled, 0.0 when muted.
        float requestedVolume = soundEnabled ? 1.0F : 0.0F;
        this.player.K();
        float volume = b0.g(requestedVolume, 0.0F, 1.0F);
        // Nothing is updated and no event is sent when the value equals player.T, so repeating the
        // same flag has no effect.
        if (this.player.T != volume) {
            this.player.T = volume;
            this.player.D(1, 2, this.player.x.g * volume);
            this.player.l.c(22, new s7.v_2(volume));
        }
    }

    @Override
    public final int getCurrentPosition() {
        // The long position is narrowed to int; values above 2147483647 wrap to negatives.
        return (int) this.player.getCurrentPosition();
    }

    @Override
    public final void u(boolean b) {
    }

    @Override
    public final void w(List list) {

    }

    @Override
    public final void x(int i, boolean b) {

    }

    @Override
    public final void S(int i, com.google.android.exoplayer2.v_2.c_2 oldPosition,
            com.google.android.exoplayer2.v_2.c_2 newPosition) {}

    @Override
    public final void K(d0_2 playbackParameters) {

    }

    @Override
    public final void U(com.google.android.exoplayer2.q_2 q_2) {

    }

    /**
     * Runs every 500 ms while pendingToken is set. Each re-post is tagged with the token, so
     * removeCallbacksAndMessages(pendingToken) stops the loop. The timeout fires at the first
     * check past the deadline, up to about 500 ms late.
     */
    public final void checkTimeout() {
        if (this.pendingToken != null) {
            // A timeout neither clears pendingToken nor posts another check. The error reaches the
            // listener only if state is not already 10.
            if (SystemClock.uptimeMillis() > this.stallDeadline) {
                // timed out.
                final AdError adError = new AdError(AdErrorCode.MOVIE_STALL_TIMEOUT, null, null, null);
                adError.capture();
                if (this.state != 10) {
                    this.state = 10;
                    ((MoviePlayerView) this.eventListener).onError(adError);
                }
            } else {
                this.handler.postAtTime(
                        () -> checkTimeout(), this.pendingToken, SystemClock.uptimeMillis() + 500L);
            }
        }
    }

    /**
     * Starts the loop only when stallConfig and its target are non-null and no timeout is pending.
     * Example: a target of 3000 at uptime 10000 gives a deadline of 13000.
     */
    public final void scheduleTimeout() {
        if (this.stallConfig != null && (Long) this.stallConfig.target != null && this.pendingToken == null) {
            this.pendingToken = new Object();
            long uptimeMillis = SystemClock.uptimeMillis();
            this.stallDeadline = (Long) this.stallConfig.target + uptimeMillis;
            this.checkTimeout();
        }
    }
}
