package com.elvovia.ad.internal.movie;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;

import movie.player.AudioDecoder;
import audio.AudioRenderer;
import movie.player.AudioSink;
import audio.FormatChangeTask;
import movie.player.SampleQueue;
import clock.Callback;
import codec.OutputBuffer;
import config.TimeoutSetting;
import dispatch.WriteTask;
import ad.init.AdError;
import ad.init.AdErrorCode;
import logging.AdLogger;
import app.movie.CacheRecord;
import app.movie.Sample;
import timer.StallCheckTask;
import video.VideoDecoder;
import video.VideoPlayer;
import video.VideoQueue;
import view.MovieViewController;
import view.ViewCompletedTask;
import view.ViewStallTask;

/**
 * Clock callback for one playback time. Each tick either completes playback, stalls it, or
 * advances audio and video to timeUs.
 */
public final class ClockUpdateListener
implements Callback
{
    public final MoviePlayer moviePlayer;
    public final long timeUs;

    public ClockUpdateListener(MoviePlayer moviePlayer, long timeUs)
    {
        this.moviePlayer = moviePlayer;
        this.timeUs = timeUs;
    }

    @Override
    public final void onClockUpdate(Object object)
    {
        // The callback argument is always cast to CacheRecord; any other type throws
        // ClassCastException.
        CacheRecord cacheRecord = (CacheRecord) object;
        MoviePlayer player = this.moviePlayer;
        MoviePlayer.PlayerState playerState = player.state;
        // Ticks outside PLAYING are ignored, so a late tick cannot restart a paused, stalled or
        // completed player.
        if (playerState != MoviePlayer.PlayerState.PLAYING) {
            AdLogger logger = player.logger;
            String.format("onClockUpdate unexpected state: %s", playerState);
            logger.getClass();
            return;
        }
        // The reported time includes the player's offset, but the stream checks below use the raw
        // timeUs.
        player.updateCurrentTime(this.timeUs + player.timeOffsetUs);
        long time = this.timeUs;
        SampleQueue audioQueue = player.audioQueue;
        VideoQueue videoQueue = player.videoQueue;
        // With audio disabled, only the video queue decides completion and stalls.
        boolean hasAudio = audioQueue.enabled;
        // playback ends once either stream has passed its last sample
        boolean completed = (hasAudio && audioQueue.inputEnded && time > audioQueue.endTimeUs)
                || (videoQueue.inputEnded && time > videoQueue.endTimeUs);
        if (completed) {
            // The state changes first, so any tick that follows returns at the PLAYING guard.
            player.state = MoviePlayer.PlayerState.COMPLETE;
            player.clock.pause();
            player.audioDecoder.pause(cacheRecord);
            player.videoPlayer.getClass();
            VideoDecoder videoDecoder = cacheRecord.videoDecoder;
            if (videoDecoder != null) {
                videoDecoder.release();
            }
            MovieViewController viewController = player.viewController;
            viewController.handler.post(new ViewCompletedTask(viewController));
            player.mainHandler.post(new MovieCompletedTask(player));
            return;
        }
        // a stream that has not ended but has no data up to the current time stalls playback
        boolean audioStarved = hasAudio && !audioQueue.inputEnded && audioQueue.endTimeUs < time;
        boolean videoStarved = !videoQueue.inputEnded && videoQueue.endTimeUs < time;
        if (audioStarved || videoStarved) {
            player.state = MoviePlayer.PlayerState.STALL;
            TimeoutSetting stallTimeout = player.stallTimeoutSetting;
            // The timer is armed only while no token exists, so repeated stall ticks keep the
            // first deadline. Example: a 5000 ms timeout at uptime 10000 gives deadline 15000, and
            // the first check runs 500 ms later.
            if (stallTimeout != null && (Long) stallTimeout.value != null && player.stallToken == null) {
                player.stallToken = new Object();
                long uptimeMillis = SystemClock.uptimeMillis();
                player.stallDeadline = (Long) player.stallTimeoutSetting.value + uptimeMillis;
                if (player.stallToken != null) {
                    if (SystemClock.uptimeMillis() > player.stallDeadline) {
                        player.handleError(new AdError(AdErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_STALL_TIMEOUT, null, null, null));
                    } else {
                        // Posting with the token lets all pending checks be removed together
                        // through that token.
                        player.stallHandler.postAtTime(new StallCheckTask(0, player), player.stallToken, SystemClock.uptimeMillis() + 500L);
                    }
                }
            }
            // Stall and completion do the same teardown: pause the clock and audio, release the
            // video decoder, then notify the view and the main thread.
            player.clock.pause();
            player.audioDecoder.pause(cacheRecord);
            player.videoPlayer.getClass();
            VideoDecoder videoDecoder = cacheRecord.videoDecoder;
            if (videoDecoder != null) {
                videoDecoder.release();
            }
            MovieViewController viewController = player.viewController;
            viewController.handler.post(new ViewStallTask(viewController));
            player.mainHandler.post(new MovieStalledTask(player));
            return;
        }
        // This is reached only when neither stream has completed or starved.
        cacheRecord.currentTimeUs = time;
        AudioDecoder audioDecoder = player.audioDecoder;
        // Audio samples are not trimmed while the decoder is in state 1.
        if (audioDecoder.state != 1) {
            // drop audio samples that lie before the current time
            SampleQueue samples = cacheRecord.audioQueue;
            Iterator<Sample> iterator = samples.headSamples.iterator();
            // passed counts the leading head samples earlier than time. Counting stops at the
            // first sample at or after time.
            int passed = 0;
            while (iterator.hasNext() && iterator.next().timeUs < time) {
                passed++;
            }
            if (passed != samples.headSamples.size()) {
                // The pre-decrement keeps the last earlier sample, which covers the current time.
                // With passed 3, two samples are removed; with 0 or 1, none are.
                while (--passed > 0) {
                    samples.headSamples.pollFirst();
                }
            } else {
                Iterator<Sample> tailIterator = samples.tailSamples.iterator();
                int tailPassed = 0;
                while (tailIterator.hasNext() && tailIterator.next().timeUs < time) {
                    tailPassed++;
                }
                // Every sample in both lists is earlier than time, so both lists are emptied.
                if (tailPassed == samples.tailSamples.size()) {
                    samples.headSamples.clear();
                    samples.tailSamples.clear();
                } else if (tailPassed == 0) {
                    while (samples.headSamples.size() > 1) {
                        samples.headSamples.pollFirst();
                    }
                } else {
                    // Otherwise the head is dropped, and the tail keeps its last sample earlier
                    // than time.
                    samples.headSamples.clear();
                    while (--tailPassed > 0) {
                        samples.tailSamples.pollFirst();
                    }
                }
            }
        }
        if (audioDecoder.state == 6) {
            AudioRenderer renderer = cacheRecord.audioRenderer;
            int rendererState = renderer.state;
            if (rendererState == 3 || rendererState == 4) {
                renderer.state = 4;
                // Audio is forwarded up to one second ahead. At time 2000000 µs, entries before
                // 3000000 µs are drained.
                renderer.renderUntilUs = time + 1000000L;
                while (!renderer.entries.isEmpty()) {
                    AudioRenderer.Entry entry = (AudioRenderer.Entry) renderer.entries.peekFirst();
                    // Format-change entries (type 2) count as time -1, so they never stop the
                    // drain and are forwarded in queue order.
                    if ((entry.type == 2 ? -1L : entry.buffer.info.presentationTimeUs) >= renderer.renderUntilUs) {
                        break;
                    }
                    AudioRenderer.Entry next = (AudioRenderer.Entry) renderer.entries.pollFirst();
                    if (next.type == 2) {
                        AudioSink formatSink = renderer.sink;
                        MediaFormat format = next.format;
                        formatSink.handler.post(new FormatChangeTask(formatSink, format));
                        continue;
                    }
                    AudioSink sink = renderer.sink;
                    OutputBuffer outputBuffer = next.buffer;
                    int index = outputBuffer.index;
                    MediaCodec.BufferInfo info = outputBuffer.info;
                    ByteBuffer buffer = renderer.codec.getOutputBuffer(index);
                    ((Buffer) buffer).position(info.offset);
                    int size = info.size;
                    byte[] bytes = new byte[size];
                    buffer.get(bytes, 0, size);
                    renderer.codec.releaseOutputBuffer(outputBuffer, false);
                    sink.handler.post(new WriteTask(sink, bytes, 1));
                }
            }
        }
        VideoPlayer videoPlayer = this.moviePlayer.videoPlayer;
        long position = this.timeUs;
        videoPlayer.getClass();
        VideoDecoder videoDecoder = cacheRecord.videoDecoder;
        if (videoDecoder != null) {
            VideoQueue videoSamples = cacheRecord.videoQueue;
            // This is computed before frames are rendered and decides the decoder release at the
            // end.
            boolean inputDone = videoSamples.inputEnded && position > videoSamples.endTimeUs;
            int decoderState = videoDecoder.state;
            // Frames are rendered only in decoder state 3 or 4; state 3 becomes 4 here.
            if (decoderState == 3 || decoderState == 4) {
                videoDecoder.state = 4;
                videoDecoder.currentTimeUs = position;
                // skip late frames and render only the newest one before the current time
                if (!videoDecoder.outputBuffers.isEmpty()
                        && ((OutputBuffer) videoDecoder.outputBuffers.peekFirst()).info.presentationTimeUs < position) {
                    OutputBuffer outputBuffer = (OutputBuffer) videoDecoder.outputBuffers.pollFirst();
                    while (!videoDecoder.outputBuffers.isEmpty()
                            && ((OutputBuffer) videoDecoder.outputBuffers.peekFirst()).info.presentationTimeUs < position) {
                        // Every earlier frame is dropped unrendered. Example: frames at 100, 200
                        // and 300 with position 250: 100 is dropped, 200 is rendered and 300
                        // waits.
                        videoDecoder.codec.releaseOutputBuffer(outputBuffer, false);
                        outputBuffer = (OutputBuffer) videoDecoder.outputBuffers.pollFirst();
                    }
                    videoDecoder.codec.releaseOutputBuffer(outputBuffer, true);
                }
            }
            VideoQueue queue = cacheRecord.videoQueue;
            long trimTime = queue.trimTimeUs;
            // Each new trimTimeUs is applied once, and only after playback reaches it.
            if (trimTime != queue.appliedTrimTimeUs && trimTime <= position) {
                while (!queue.samples.isEmpty() && queue.samples.peekFirst().timeUs < queue.trimTimeUs) {
                    queue.samples.pollFirst();
                }
                queue.appliedTrimTimeUs = queue.trimTimeUs;
            }
            // Once video input has ended and been passed, the decoder is released and cleared, so
            // later ticks skip video.
            if (inputDone) {
                VideoDecoder currentDecoder = cacheRecord.videoDecoder;
                if (currentDecoder != null) {
                    currentDecoder.release();
                    cacheRecord.videoDecoder = null;
                }
            }
        }
    }
}
