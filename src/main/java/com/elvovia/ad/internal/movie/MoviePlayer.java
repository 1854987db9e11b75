/*
 * Coordinates playback of a cached movie ad. A downloader fills a SampleBuffer, fillBuffersUntil
 * moves samples into the audio and video queues, and separate audio and video players decode from
 * one shared CacheRecord while a frame clock keeps time. Public calls (reset, prepareSurface,
 * start, pause, setSoundEnabled) and downloader events are funnelled through postToPlayer onto the
 * player thread, where a single PlayerState decides what each event may do. prepareSurface acts
 * only from INIT, which reset restores first, and start acts only from PAUSE or STALL_PAUSE.
 * Errors jump to the front of the player queue, release everything, and then reach the listener on
 * the main thread.
 */
package com.elvovia.ad.internal.movie;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.TextureView;
import androidx.annotation.NonNull;
import ad.asset.AdAssets;
import movie.player.SampleQueue;
import callbacks.Callback;
import downloadtasks.QueuedTask;
import downloadtasks.ReleaseTask;
import downloadtasks.StartTask;
import enums.EnumCodec;
import ad.init.AdError;
import ad.init.AdErrorCode;
import java.util.ArrayDeque;
import ad.load.AdLoadStatus;
import logging.AdLogger;
import app.ad.model.AdDetails;
import model.CallbackAdapter;
import movieview.InitViewTask;
import movieview.MovieViewController;
import movieview.ShowPreparingTask;
import app.movie.CacheRecord;
import app.movie.FrameTimeListener;
import app.movie.MovieLoadController;
import app.movie.Sample;
import playback.SampleBuffer;
import playback.SyncController;
import playertasks.PostedCallbackTask;
import playertasks.StallCheckTask;
import download.DownloadWorker;
import android.media.MediaFormat;
import androidx.annotation.Nullable;
import video.FrameWriter;
import video.VideoPlayer;
import video.VideoQueue;

public final class MoviePlayer implements MoviePlayer2, SyncController, FrameTimeListener.FrameListener,
        SurfaceHolder2.SurfaceCallback, VideoPlayer.ErrorListener, movie.player.MoviePlayer.ErrorListener {

    /**
     * Transitions are made by the posted callbacks and the surface callbacks; each handler leaves
     * the state unchanged for events that arrive in a state it does not handle.
     */
    public enum PlayerState {
        INIT,
        WAITING_METADATA, // the downloader has been started.
        REQUESTING_SURFACE_FOR_FIRST_FRAME, // waiting for a surface to render the first frame.
        FIRST_FRAME_RENDERING, // rendering the video first frame.
        PAUSE, // paused.
        REQUESTING_SURFACE_FOR_PLAYING, // waiting for a surface to play.
        VIDEO_PREPARING, // preparing the video player.
        AUDIO_PREPARING, // preparing the audio player.
        PLAYING, // playing video or audio.
        COMPLETE, // video and audio are complete.
        STALL, // temporarily paused due to buffering a few seconds or so of video or audio.
        STALL_PAUSE, // paused while stalled.
        ERROR, // an error was reported; the playback resources are released.
    }

    /**
     * Main-looper handler used to deliver paused, prepared, buffered and error events to the
     * listener.
     */
    @NonNull
    public final Handler mainHandler;
    @NonNull
    public PlayerState state;
    // token to check stall timeout
    public Object stallToken;
    // uptime in ms at which the stall times out
    public long stallDeadline;

    // handler of the player thread.
    @NonNull
    public final Handler playerHandler;

    // callback to send error and events.
    @NonNull
    public final MoviePlayer2.Listener listener;

    // the playback context shared with the audio and video players.
    @NonNull
    public final CacheRecord playbackContext;
    // the download state holder.
    @NonNull
    public final MovieLoadController downloader;
    // audio and video data. these are inside the playback context, too.
    @NonNull
    public final SampleQueue audioQueue;
    @NonNull
    public final VideoQueue videoQueue;
    // clock driven by a TimeAnimator.
    @NonNull
    public final FrameTimeListener clock;
    // the audio player and the video player.
    @NonNull
    public final movie.player.MoviePlayer audioPlayer;
    @NonNull
    public final VideoPlayer videoPlayer;
    // view controller and surface holder.
    @NonNull
    public final MovieViewController videoRenderer;
    @NonNull
    public final SurfaceHolder2 textureController;
    // amount of time of video or audio buffered while waiting for the stall to complete.
    public final long stallTimeout;
    // the maximum allowed time for the stall period.
    public final CallbackAdapter stallConfig;
    @NonNull
    public final AdLogger logger;

    /**
     * Wires every collaborator but starts no playback. The surface holder reports to this player
     * through playerHandler, and the downloader, audio player and video player are built on the
     * player looper around the one CacheRecord made from the two queues.
     */
    public MoviePlayer(
            @NonNull MoviePlayer2.Listener movieEventListener,
            @NonNull AdLoadStatus adLoadStatus,
            @NonNull AdAssets assets,
            @NonNull DownloadWorker fileStorage,
            @NonNull MovieViewController tileRenderer,
            @NonNull final TextureView textureView,
            @NonNull final Looper playerHandlerLooper,
            @NonNull AdLogger logger) {
        System.identityHashCode(this);
        this.logger = logger;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.state = PlayerState.INIT;
        this.stallToken = null;
        this.playerHandler = new Handler(playerHandlerLooper);
        this.listener = movieEventListener;
        // stallTimeout is in microseconds, so a configured stallTimeoutSec of 3 gives 3 ×
        // 1,000,000 = 3,000,000 µs of media to buffer before a stall can end. The wall-clock limit
        // on a stall comes separately from stallConfig.target and is read as milliseconds.
        AdDetails details = assets.details;
        // defaults to 2 seconds, in microseconds
        this.stallTimeout =
                details.playerConfig == null
                        ? 2000000L
                        : ((long) details.playerConfig.stallTimeoutSec) * 1000000L;
        this.stallConfig = details.adListener;
        this.videoRenderer = tileRenderer;
        // The view is initialised on the controller's own handler, as are the later show-preparing
        // and show-playing updates.
        this.videoRenderer.handler.post(new InitViewTask(this.videoRenderer));
        this.textureController = new SurfaceHolder2(textureView, logger);
        // These fields are set under the holder's lock. Pointing callback at this player and
        // handler at playerHandler routes onSurfaceAvailable and onSurfaceDestroyed to this
        // object.
        synchronized (textureController.lock) {
            textureController.surfacePending = false;
            textureController.callback = this;
            textureController.handler = playerHandler;
        }

        this.downloader =
                new MovieLoadController(
                        logger, adLoadStatus, assets, fileStorage, this, playerHandlerLooper);
        this.clock = new FrameTimeListener(this);
        this.audioQueue = new SampleQueue();
        this.videoQueue = new VideoQueue();
        // Every posted callback receives this one record, so the audio player, the video player
        // and the callbacks all see the same timestamp, decoders and sound flag.
        this.playbackContext = new CacheRecord(audioQueue, videoQueue);
        this.audioPlayer =
                new movie.player.MoviePlayer(
                        playerHandler.getLooper(), playbackContext, this);
        this.videoPlayer =
                new VideoPlayer(playerHandler.getLooper(), playbackContext, this);
    }

    // report errors; handled ahead of other queued work on the player thread
    public void reportError(@NonNull AdError error) {
        // The error is posted at the front so it runs before any callbacks already queued.
        // ErrorCallback then sets ERROR, so callbacks queued behind it find that state.
        playerHandler.postAtFrontOfQueue(
                new PostedCallbackTask(0, this, new ErrorCallback(this, error)));
    }

    // fill audio and video buffers until the specified time 'ts'
    public boolean fillBuffersUntil(long ts) {
        // Pulls samples from the downloader's SampleBuffer into the audio queue and then the video
        // queue. Each queue fills until its last timestamp reaches ts or it hits end of stream.
        // Audio also counts as ready when its queue is inactive. Both loops always run, so video
        // is topped up even when audio falls short. Example: with ts = 5,000,000, audio lastPtsUs
        // at 4,900,000 and an empty audio deque, the result is false even if video is ready.
        boolean audioReady;
        while (true) {
            if (audioQueue.active && !audioQueue.endOfStream && audioQueue.lastPtsUs < ts) {
                SampleBuffer buffer = downloader.sampleBuffer;
                Sample s = null;
                // Samples are taken only while the buffer state is 2; otherwise s stays null and
                // this queue reports not ready.
                if (buffer.state == 2) {
                    boolean needsMore;
                    // The lock is held only to poll and measure the deque; the request to refill
                    // from disk is made after the lock is released.
                    synchronized (buffer.audioLock) {
                        ArrayDeque<Sample> samples = buffer.audioSamples;
                        if (!samples.isEmpty()) {
                            s = samples.pollFirst();
                        }
                        // Fewer than three samples left after the poll, including an empty deque,
                        // asks the loader for more, so refills start before the deque runs dry.
                        needsMore = samples.size() < 3;
                    }
                    if (needsMore) {
                        buffer.listener.loadMoreFromDisk();
                    }
                }
                if (s != null) {
                    this.audioQueue.readyQueue.addLast(s);
                    this.audioQueue.lastPtsUs = s.timeUs;
                    if (s.endOfStream) {
                        this.audioQueue.endOfStream = true;
                    }
                    continue;
                }
                audioReady = false;
            } else {
                audioReady = true;
            }
            break;
        }
        boolean videoReady;
        while (true) {
            // Video has no active flag, so it is always filled; it uses the same buffer-state
            // check and the same three-sample refill threshold as audio.
            if (!videoQueue.endOfStream && videoQueue.lastPtsUs < ts) {
                SampleBuffer buffer = downloader.sampleBuffer;
                Sample s = null;
                if (buffer.state == 2) {
                    boolean needsMore;
                    synchronized (buffer.videoLock) {
                        ArrayDeque<Sample> samples = buffer.videoSamples;
                        if (!samples.isEmpty()) {
                            s = samples.pollFirst();
                        }
                        needsMore = samples.size() < 3;
                    }
                    if (needsMore) {
                        buffer.listener.loadMoreFromDisk();
                    }
                }
                if (s != null) {
                    // Video samples go to pending, which the surface callbacks rebuild from
                    // consumed.
                    this.videoQueue.pending.addLast(s);
                    this.videoQueue.lastPtsUs = s.timeUs;
                    if (s.endOfStream) {
                        this.videoQueue.endOfStream = true;
                    }
                    continue;
                }
                videoReady = false;
            } else {
                videoReady = true;
            }
            break;
        }
        return audioReady && videoReady;
    }

    /////// SurfaceHolder callback ///////
    @Override
    public void onSurfaceAvailable(@NonNull Surface surface) {
        // Both surface-waiting states rewind the video queue and restart the decoder on the new
        // surface at the shared timestamp. They differ only in the next state,
        // FIRST_FRAME_RENDERING or VIDEO_PREPARING, and VideoReadyCallback branches on that state.
        if (this.state == PlayerState.REQUESTING_SURFACE_FOR_FIRST_FRAME) {
            // put the consumed video samples back in front of the pending ones
            VideoQueue contextQueue = playbackContext.videoQueue;
            // Taking pollLast and adding with addFirst keeps the original order. Consumed [a, b]
            // with pending [c] becomes pending [a, b, c], so the decoder replays from the earliest
            // sample it had already taken.
            while (!contextQueue.consumed.isEmpty()) {
                contextQueue.pending.addFirst(contextQueue.consumed.pollLast());
            }
            playbackContext.videoDecoder.start(surface, playbackContext.timestamp);
            this.state = PlayerState.FIRST_FRAME_RENDERING;
        } else if (this.state == PlayerState.REQUESTING_SURFACE_FOR_PLAYING) {
            VideoQueue contextQueue = playbackContext.videoQueue;
            while (!contextQueue.consumed.isEmpty()) {
                contextQueue.pending.addFirst(contextQueue.consumed.pollLast());
            }
            playbackContext.videoDecoder.start(surface, playbackContext.timestamp);
            this.state = PlayerState.VIDEO_PREPARING;
        } else {
            String.format("onSurfaceCreate unexpected state: %s", this.state);
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        // Losing the surface drops back to the matching surface-waiting state, so the next
        // onSurfaceAvailable resumes correctly. During playback it also stops the clock, shows the
        // preparing view, calls audioPlayer.updateState and stops the video decoder. PAUSE, STALL
        // and the other states are left as they are.
        if (this.state == PlayerState.FIRST_FRAME_RENDERING) {
            this.state = PlayerState.REQUESTING_SURFACE_FOR_FIRST_FRAME;
            FrameWriter decoder = playbackContext.videoDecoder;
            if (decoder != null) {
                decoder.stop();
            }
        } else if (this.state == PlayerState.VIDEO_PREPARING
                || this.state == PlayerState.AUDIO_PREPARING
                || this.state == PlayerState.PLAYING) {
            this.state = PlayerState.REQUESTING_SURFACE_FOR_PLAYING;
            clock.stop();
            videoRenderer.handler.post(new ShowPreparingTask(videoRenderer));
            audioPlayer.updateState(playbackContext);
            FrameWriter decoder = playbackContext.videoDecoder;
            if (decoder != null) {
                decoder.stop();
            }
        }
    }

    /**
     * Player-thread handling of a reported error. It sets ERROR first and stops the clock. When
     * the audio state ordinal is 2 to 7, it stops and drops the audio decoder and sets the ordinal
     * to 1. It stops and drops the video decoder, asks the loader handler to release the download
     * ahead of its other work, and empties both queues back to zero timestamps. Only then is
     * EventDispatchTask posted, so the listener hears of the error after teardown.
     */
    static final class ErrorCallback implements Callback<CacheRecord> {

        final MoviePlayer player;

        final AdError error;

        @Override
        public final void accept(@NonNull CacheRecord playbackContext) {
            player.state = PlayerState.ERROR;
            player.clock.stop();
            movie.player.MoviePlayer audioPlayer = player.audioPlayer;
            switch (EnumCodec.ordinal(audioPlayer.state)) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    playbackContext.audioDecoder.stop();
                    playbackContext.audioDecoder = null;
                    audioPlayer.state = 1;
                    break;
                default:
                    break;
            }
            FrameWriter decoder = playbackContext.videoDecoder;
            if (decoder != null) {
                decoder.stop();
                playbackContext.videoDecoder = null;
            }
            MovieLoadController downloader = player.downloader;
            Handler loaderHandler = downloader.handler;
            if (loaderHandler != null) {
                ReleaseTask releaseTask = new ReleaseTask(1, downloader);
                try {
                    // An IllegalStateException from posting is swallowed, so the rest of the
                    // teardown still runs.
                    loaderHandler.postAtFrontOfQueue(new QueuedTask(downloader, releaseTask, 3));
                } catch (IllegalStateException ignored) {
                }
            }
            // clear the queued samples
            SampleQueue audioQueue = player.audioQueue;
            audioQueue.readyQueue.clear();
            audioQueue.pendingQueue.clear();
            audioQueue.endOfStream = false;
            audioQueue.lastPtsUs = 0L;
            VideoQueue videoQueue = player.videoQueue;
            videoQueue.pending.clear();
            videoQueue.consumed.clear();
            videoQueue.basePtsUs = 0L;
            videoQueue.renderedPtsUs = 0L;
            videoQueue.endOfStream = false;
            videoQueue.lastPtsUs = 0L;
            player.mainHandler.post(new EventDispatchTask(this));
        }

        ErrorCallback(MoviePlayer player, AdError error) {
            this.player = player;
            this.error = error;
        }
    }

    /**
     * The timestamp is in microseconds, so dividing by 1000 gives milliseconds: 12,345,678 µs
     * reports 12345.
     */
    @Override
    public int getCurrentPosition() {
        return (int) (this.playbackContext.timestamp / 1000L);
    }

    /////// lifecycle ///////
    @Override
    public void release() {
    }

    /**
     * Tears down playback on the player thread and starts loading again. It zeroes the timestamp,
     * drops every message on the player handler, returns to INIT, repeats the ErrorCallback
     * cleanup, then calls prepareSurface, which needs the INIT state set here. If teardown throws,
     * the release error is posted at the front of the queue. It therefore sets ERROR before the
     * prepare callback runs, and that callback then does nothing.
     */
    @Override
    public void reset() {
        postToPlayer(
                new Callback<CacheRecord>() {
                    @Override
                    public final void accept(@NonNull CacheRecord playbackContext) {
                        try {
                            playbackContext.timestamp = 0L;
                            // The null token removes everything queued, including pending stall
                            // checks and public calls posted before the reset, so none of them act
                            // on the reset player.
                            playerHandler.removeCallbacksAndMessages(null);
                            state = PlayerState.INIT;
                            clock.stop();
                            switch (EnumCodec.ordinal(audioPlayer.state)) {
                                case 2:
                                case 3:
                                case 4:
                                case 5:
                                case 6:
                                case 7:
                                    playbackContext.audioDecoder.stop();
                                    playbackContext.audioDecoder = null;
                                    audioPlayer.state = 1;
                                    break;
                                default:
                                    break;
                            }
                            FrameWriter decoder = playbackContext.videoDecoder;
                            if (decoder != null) {
                                decoder.stop();
                                playbackContext.videoDecoder = null;
                            }
                            Handler loaderHandler = downloader.handler;
                            if (loaderHandler != null) {
                                ReleaseTask releaseTask = new ReleaseTask(1, downloader);
                                try {
                                    loaderHandler.postAtFrontOfQueue(
                                            new QueuedTask(downloader, releaseTask, 3));
                                } catch (IllegalStateException ignored) {
                                }
                            }
                            // clear the queued samples
                            audioQueue.readyQueue.clear();
                            audioQueue.pendingQueue.clear();
                            audioQueue.endOfStream = false;
                            audioQueue.lastPtsUs = 0L;
                            videoQueue.pending.clear();
                            videoQueue.consumed.clear();
                            videoQueue.basePtsUs = 0L;
                            videoQueue.renderedPtsUs = 0L;
                            videoQueue.endOfStream = false;
                            videoQueue.lastPtsUs = 0L;
                        } catch (Throwable e) {
                            reportError(
                                    new AdError(
                                            AdErrorCode
                                                    .PARTIAL_CACHE_MOVIE_PLAYER_ERROR_RELEASE_FAILED,
                                            null,
                                            e,
                                            null));
                        }
                        prepareSurface();
                    }
                });
    }

    /**
     * Acts only from INIT. It moves to WAITING_METADATA, asks any existing loader handler to
     * release its download, gives the downloader a fresh SampleBuffer and handler, and posts the
     * start task there; metadata then arrives through onMetadata. A second call queued behind the
     * first finds WAITING_METADATA and does nothing.
     */
    @Override
    public void prepareSurface() {
        postToPlayer(
                new Callback<CacheRecord>() {
                    @Override
                    public final void accept(@NonNull CacheRecord playbackContext) {
                        if (state != PlayerState.INIT) {
                            String.format("prepare unexpected state: %s", state.toString());
                            return;
                        }
                        state = PlayerState.WAITING_METADATA;
                        try {
                            // stop a previous download before starting a new one
                            Handler loaderHandler = downloader.handler;
                            if (loaderHandler != null) {
                                ReleaseTask releaseTask = new ReleaseTask(1, downloader);
                                try {
                                    // When the old and new handlers both use downloader.looper,
                                    // this front-of-queue release runs before the start task
                                    // posted below.
                                    loaderHandler.postAtFrontOfQueue(
                                            new QueuedTask(downloader, releaseTask, 3));
                                } catch (IllegalStateException ignored) {
                                }
                            }
                            // A fresh SampleBuffer keeps fillBuffersUntil from reading samples
                            // left over from the previous download.
                            downloader.sampleBuffer = new SampleBuffer();
                            downloader.handler = new Handler(downloader.looper);
                            StartTask startTask = new StartTask(2, downloader);
                            Handler newLoaderHandler = downloader.handler;
                            if (newLoaderHandler != null) {
                                try {
                                    newLoaderHandler.post(new QueuedTask(downloader, startTask, 2));
                                } catch (IllegalStateException ignored) {
                                }
                            }
                        } catch (Throwable e) {
                            reportError(
                                    new AdError(
                                            AdErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_PREPARE_FAILED,
                                            null,
                                            e,
                                            null));
                        }
                    }
                });
    }

    /**
     * Resumes from a pause. From PAUSE it asks the surface holder for a surface, and playback
     * continues through onSurfaceAvailable, VIDEO_PREPARING and the ready callbacks. From
     * STALL_PAUSE it returns to STALL and, when a timeout is configured and no check is pending,
     * arms the stall deadline. Any other state ignores the call.
     */
    @Override
    public void start() {
        postToPlayer(
                new Callback<CacheRecord>() {
                    @Override
                    public final void accept(@NonNull CacheRecord playbackContext) {
                        if (state == PlayerState.STALL_PAUSE) {
                            state = PlayerState.STALL;
                            if (stallConfig != null) {
                                Long stallTimeoutMs = (Long) stallConfig.target;
                                // target is read as milliseconds: for 10000 the deadline is uptime
                                // + 10,000 ms, after which a stall check reports a timeout. A null
                                // target arms no deadline.
                                if (stallTimeoutMs != null && stallToken == null) {
                                    // check stall timeout
                                    stallToken = new Object();
                                    stallDeadline = SystemClock.uptimeMillis() + stallTimeoutMs;
                                    if (stallToken != null) {
                                        if (SystemClock.uptimeMillis() > stallDeadline) {
                                            reportError(
                                                    new AdError(
                                                            AdErrorCode
                                                                    .PARTIAL_CACHE_MOVIE_PLAYER_ERROR_STALL_TIMEOUT,
                                                            null,
                                                            null,
                                                            null));
                                        } else {
                                            // check the stall condition again after 500 ms
                                            playerHandler.postAtTime(
                                                    new StallCheckTask(0, MoviePlayer.this),
                                                    stallToken,
                                                    SystemClock.uptimeMillis() + 500L);
                                        }
                                    }
                                }
                            }
                        } else if (state == PlayerState.PAUSE) {
                            state = PlayerState.REQUESTING_SURFACE_FOR_PLAYING;
                            textureController.dispatchSurface();
                        } else {
                            String.format("start unexpected state: %s", state);
                        }
                    }
                });
    }

    /**
     * Ignored in ERROR or when the flag already matches. The audio player state is handled by
     * ordinal. Enabling maps 6 to 3, and restarts 7 as 5 with the clock re-anchored to the audio
     * queue's adjusted timestamp before play. Disabling maps 2 to 7, and 3, 4 and 5 to 8, stopping
     * the audio decoder. From 3 it also posts AudioReadyCallback, so a player still in
     * AUDIO_PREPARING goes on to PLAYING without audio.
     */
    @Override
    public void setSoundEnabled(final boolean soundEnabled) {
        postToPlayer(
                new Callback<CacheRecord>() {
                    @Override
                    public final void accept(@NonNull CacheRecord playbackContext) {
                        if (state != PlayerState.ERROR) {
                            if (playbackContext.soundEnabled != soundEnabled) {
                                playbackContext.soundEnabled = soundEnabled;
                                if (soundEnabled) {
                                    int audioState = EnumCodec.ordinal(audioPlayer.state);
                                    if (audioState == 6) {
                                        audioPlayer.state = 3;
                                    } else if (audioState == 7) {
                                        audioPlayer.state = 5;
                                        long startTime =
                                                playbackContext.audioQueue.adjustTimestamp(
                                                        playbackContext.timestamp);
                                        FrameTimeListener listenerClock =
                                                ((MoviePlayer) audioPlayer.listener).clock;
                                        listenerClock.audioRunning = true;
                                        listenerClock.startOffset = startTime;
                                        listenerClock.accumulatedUs = 0L;
                                        listenerClock.firstFrame = true;
                                        playbackContext.audioDecoder.play();
                                    }
                                } else {
                                    int audioState = EnumCodec.ordinal(audioPlayer.state);
                                    if (audioState == 2) {
                                        audioPlayer.state = 7;
                                    } else if (audioState == 3) {
                                        audioPlayer.state = 8;
                                        ((MoviePlayer) audioPlayer.listener).clock.audioRunning = false;
                                        playbackContext.audioDecoder.stop();
                                        MoviePlayer owner = (MoviePlayer) audioPlayer.listener;
                                        owner.postToPlayer(new AudioReadyCallback(owner));
                                    } else if (audioState == 4) {
                                        audioPlayer.state = 8;
                                        ((MoviePlayer) audioPlayer.listener).clock.audioRunning = false;
                                        playbackContext.audioDecoder.stop();
                                    } else if (audioState == 5) {
                                        audioPlayer.state = 8;
                                        playbackContext.audioDecoder.stop();
                                    }
                                }
                            }
                        }
                    }
                });
    }

    // run the callback on the player thread with the playback context
    @Override
    public void onMetadata(@NonNull MediaFormat videoFormat, @Nullable MediaFormat audioFormat) {
        postToPlayer(new MetadataPreparedCallback(this, videoFormat, audioFormat));
    }

    /**
     * Each notice of more data posts a StallRecoveryCallback. Outside STALL and STALL_PAUSE, that
     * callback only tops up the queues and cancels any pending stall check.
     */
    @Override
    public void onMoreData() {
        postToPlayer(new StallRecoveryCallback(this));
    }

    /** Runs every 500 ms while a stall lasts; past the deadline the stall is an error. */
    public void checkStall() {
        // A null token means the stall has ended or been paused, so the chain stops without
        // rescheduling.
        if (stallToken == null) {
            return;
        }
        if (SystemClock.uptimeMillis() > stallDeadline) {
            reportError(new AdError(AdErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_STALL_TIMEOUT, null, null, null));
        } else {
            // Each repost carries stallToken as its token, which lets pause and
            // StallRecoveryCallback cancel it with removeCallbacksAndMessages.
            playerHandler.postAtTime(new StallCheckTask(0, this), stallToken, SystemClock.uptimeMillis() + 500L);
        }
    }

    /**
     * Every public call and event enters the player thread here, in posting order. Any Throwable
     * from a callback becomes an UNCAUGHT_EXCEPTION error instead of reaching the looper.
     */
    public void postToPlayer(@NonNull Callback<CacheRecord> callback) {
        playerHandler.post(
                new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            callback.accept(playbackContext);
                        } catch (Throwable e) {
                            reportError(
                                    new AdError(
                                            AdErrorCode
                                                    .PARTIAL_CACHE_MOVIE_PLAYER_ERROR_UNCAUGHT_EXCEPTION,
                                            null,
                                            e,
                                            null));
                        }
                    }
                });
    }

    /**
     * From the playing-side states it notifies the listener, moves to PAUSE, stops the clock,
     * shows the preparing view, calls audioPlayer.updateState and stops the video decoder, keeping
     * its reference for a later surface. From STALL it moves to STALL_PAUSE and cancels the stall
     * check, so paused time does not count toward the deadline; start then arms a fresh one. Any
     * other state ignores the call.
     */
    @Override
    public void pause() {
        postToPlayer(
                new Callback<CacheRecord>() {
                    @Override
                    public final void accept(@NonNull CacheRecord playbackContext) {
                        switch (state) {
                            case VIDEO_PREPARING:
                            case AUDIO_PREPARING:
                            case PLAYING:
                            // Including this state means a pause that arrives before the surface
                            // still lands in PAUSE. The later onSurfaceAvailable then finds PAUSE
                            // and does nothing.
                            case REQUESTING_SURFACE_FOR_PLAYING:
                                mainHandler.post(new PausedNotifier(MoviePlayer.this));
                                state = PlayerState.PAUSE;
                                clock.stop();
                                videoRenderer.handler.post(new ShowPreparingTask(videoRenderer));
                                audioPlayer.updateState(playbackContext);
                                FrameWriter decoder = playbackContext.videoDecoder;
                                if (decoder != null) {
                                    decoder.stop();
                                }
                                break;
                            case STALL:
                                mainHandler.post(new PausedNotifier(MoviePlayer.this));
                                state = PlayerState.STALL_PAUSE;
                                if (stallToken != null) {
                                    playerHandler.removeCallbacksAndMessages(stallToken);
                                    stallToken = null;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
    }
}
