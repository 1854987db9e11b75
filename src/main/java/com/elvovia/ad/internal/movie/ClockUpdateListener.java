/*
 * Runs one clock tick of a movie player, given the current playback time. It first decides whether
 * playback has completed, must stall for missing data, or can advance. On completion or stall it
 * stops the clock, updates the audio player, stops the video decoder, posts view and listener
 * tasks, and returns. Otherwise it trims audio samples already behind the clock and writes decoded
 * audio up to one second ahead to the sink. It then drops late video frames, renders the newest
 * one, and trims consumed video samples once a new base time is reached.
 */
package com.elvovia.ad.internal.movie;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Iterator;

import androidx.annotation.NonNull;

import movie.player.AudioDecoder;
import movie.player.AudioSink;
import movie.player.AudioTrackInitializer;
import movie.player.SampleQueue;
import callbacks.Callback;
import app.media.OutputBuffer;
import app.io.WriteTask;
import model.CallbackAdapter;
import ad.init.AdError;
import ad.init.AdErrorCode;
import logging.AdLogger;
import app.movie.CacheRecord;
import app.movie.Sample;
import playertasks.StallCheckTask;
import video.FrameWriter;
import video.VideoPlayer;
import video.VideoQueue;
import movieview.CompleteTask;
import movieview.LoadingTask;
import movieview.MovieViewController;

/**
 * Callback built for one player and one clock time; each accept applies that fixed time to the
 * cache record it receives.
 */
public final class ClockUpdateListener
implements Callback<CacheRecord>
{
    public final MoviePlayer moviePlayer;
    /**
     * Clock time in microseconds for this tick, compared with the presentation timestamps in the
     * sample queues.
     */
    public final long timeUs;

    public ClockUpdateListener(MoviePlayer moviePlayer, long timeUs)
    {
        this.moviePlayer = moviePlayer;
        this.timeUs = timeUs;
    }

    @Override
    public final void accept(@NonNull CacheRecord cacheRecord)
    {

        MoviePlayer player = this.moviePlayer;
        MoviePlayer.PlayerState playerState = player.state;
        // A tick that arrives while the player is not PLAYING changes nothing, so a late tick
        // after a stall or completion cannot restart output.
        if (playerState != MoviePlayer.PlayerState.PLAYING) {
            AdLogger logger = player.logger;
            String.format("onClockUpdate unexpected state: %s", playerState);
            logger.getClass();
            return;
        }
        // The record is stamped before any branch, so completed and stalled records also carry
        // this tick's time.
        cacheRecord.timestamp = this.timeUs;
        long time = this.timeUs;
        SampleQueue audioQueue = player.audioQueue;
        VideoQueue videoQueue = player.videoQueue;
        // With an inactive audio queue, audio takes no part in the completion and stall checks.
        // Example: time 5000000 with an ended audio queue whose lastPtsUs is 4990000 completes
        // even if video still has frames.
        boolean hasAudio = audioQueue.active;
        // playback ends once either stream has passed its last sample
        boolean completed = (hasAudio && audioQueue.endOfStream && time > audioQueue.lastPtsUs)
                || (videoQueue.endOfStream && time > videoQueue.lastPtsUs);
        if (completed) {
            player.state = MoviePlayer.PlayerState.COMPLETE;
            player.clock.stop();
            player.audioPlayer.updateState(cacheRecord);
            player.videoPlayer.getClass();
            FrameWriter videoDecoder = cacheRecord.videoDecoder;
            if (videoDecoder != null) {
                videoDecoder.stop();
            }
            MovieViewController viewController = player.videoRenderer;
            viewController.handler.post(new CompleteTask(viewController));
            player.mainHandler.post(new CompletedNotifier(player));
            return;
        }
        // a stream that has not ended but has no data up to the current time stalls playback
        boolean audioStarved = hasAudio && !audioQueue.endOfStream && audioQueue.lastPtsUs < time;
        // Completion is tested first, so an ended stream never counts as starved here; a live
        // stream is starved when its newest queued sample is older than the clock.
        boolean videoStarved = !videoQueue.endOfStream && videoQueue.lastPtsUs < time;
        if (audioStarved || videoStarved) {
            player.state = MoviePlayer.PlayerState.STALL;
            CallbackAdapter stallTimeout = player.stallConfig;
            // The timer is armed once per stall, because a non-null stallToken means one is
            // already running. The configured value is added to uptimeMillis, so it is in
            // milliseconds.
            if (stallTimeout != null && (Long) stallTimeout.target != null && player.stallToken == null) {
                player.stallToken = new Object();
                long uptimeMillis = SystemClock.uptimeMillis();
                player.stallDeadline = (Long) player.stallConfig.target + uptimeMillis;
                if (player.stallToken != null) {
                    // The error is reported only if the deadline has already passed; otherwise a
                    // StallCheckTask is posted 500 ms ahead, with stallToken as the message token.
                    if (SystemClock.uptimeMillis() > player.stallDeadline) {
                        player.reportError(new AdError(AdErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_STALL_TIMEOUT, null, null, null));
                    } else {
                        player.playerHandler.postAtTime(new StallCheckTask(0, player), player.stallToken, SystemClock.uptimeMillis() + 500L);
                    }
                }
            }
            // Stall teardown mirrors completion: the clock, audio player and video decoder stop,
            // but the view shows loading and ResumedNotifier is posted instead.
            player.clock.stop();
            player.audioPlayer.updateState(cacheRecord);
            player.videoPlayer.getClass();
            FrameWriter videoDecoder = cacheRecord.videoDecoder;
            if (videoDecoder != null) {
                videoDecoder.stop();
            }
            MovieViewController viewController = player.videoRenderer;
            viewController.handler.post(new LoadingTask(viewController));
            player.mainHandler.post(new ResumedNotifier(player));
            return;
        }
        cacheRecord.timestamp = time;
        movie.player.MoviePlayer audioPlayer = player.audioPlayer;
        if (audioPlayer.state != 1) {
            // drop audio samples that lie before the current time
            SampleQueue samples = cacheRecord.audioQueue;
            Iterator<Sample> iterator = samples.pendingQueue.iterator();
            int passed = 0;
            while (iterator.hasNext() && iterator.next().timeUs < time) {
                passed++;
            }
            // If some pending samples are still ahead, all but the last passed one are dropped,
            // which keeps the sample covering the clock. Example: pending 0, 100, 200, 300 with
            // time 250 gives passed 3 and two polls, leaving 200 and 300; passed 0 removes
            // nothing.
            if (passed != samples.pendingQueue.size()) {
                while (--passed > 0) {
                    samples.pendingQueue.pollFirst();
                }
            } else {
                Iterator<Sample> tailIterator = samples.readyQueue.iterator();
                int tailPassed = 0;
                while (tailIterator.hasNext() && tailIterator.next().timeUs < time) {
                    tailPassed++;
                }
                // All pending samples are behind, so the ready queue decides. If all are behind,
                // both queues are cleared; if none is behind, only the last pending sample is
                // kept; otherwise pending is cleared and all but the last passed ready sample are
                // dropped.
                if (tailPassed == samples.readyQueue.size()) {
                    samples.pendingQueue.clear();
                    samples.readyQueue.clear();
                } else if (tailPassed == 0) {
                    while (samples.pendingQueue.size() > 1) {
                        samples.pendingQueue.pollFirst();
                    }
                } else {
                    samples.pendingQueue.clear();
                    while (--tailPassed > 0) {
                        samples.readyQueue.pollFirst();
                    }
                }
            }
        }
        // Audio is pushed only when the audio player is in state 6 and a decoder exists; decoder
        // states 3 and 4 both become 4, with a render window one second past the clock.
        if (audioPlayer.state == 6 && cacheRecord.audioDecoder != null) {
            AudioDecoder renderer = cacheRecord.audioDecoder;
            int rendererState = renderer.state;
            if (rendererState == 3 || rendererState == 4) {
                renderer.state = 4;
                renderer.renderUntilUs = time + 1000000L;
                while (!renderer.pendingQueue.isEmpty()) {
                    AudioDecoder.PendingEvent entry = (AudioDecoder.PendingEvent) renderer.pendingQueue.peekFirst();
                    // Format events (type 2) compare as -1, so one at the head is always handled.
                    // Example: time 2000000 sets the limit to 3000000, so a buffer at 2999999 is
                    // written and one at 3000000 waits for a later tick.
                    if ((entry.type == 2 ? -1L : entry.outputBuffer.info.presentationTimeUs) >= renderer.renderUntilUs) {
                        break;
                    }
                    AudioDecoder.PendingEvent next = (AudioDecoder.PendingEvent) renderer.pendingQueue.pollFirst();
                    if (next.type == 2) {
                        AudioSink formatSink = renderer.sink;
                        MediaFormat format = next.format;
                        // Format setup and later writes go to the same sink handler, so the track
                        // is initialised before the buffers that follow it are written.
                        formatSink.handler.post(new AudioTrackInitializer(formatSink, format));
                        continue;
                    }
                    AudioSink sink = renderer.sink;
                    OutputBuffer outputBuffer = next.outputBuffer;
                    int index = outputBuffer.index;
                    MediaCodec.BufferInfo info = outputBuffer.info;
                    // The bytes are copied out before the output buffer is released back to the
                    // codec, and the WriteTask receives the copy.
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
        FrameWriter videoDecoder = cacheRecord.videoDecoder;
        if (videoDecoder != null) {
            VideoQueue videoSamples = cacheRecord.videoQueue;
            // inputDone is computed before rendering, so the last frames still get this tick's
            // render pass before the decoder is stopped and detached below.
            boolean inputDone = videoSamples.endOfStream && position > videoSamples.lastPtsUs;
            int decoderState = videoDecoder.state;
            // Other decoder states skip rendering but still run the trimming below.
            if (decoderState == 3 || decoderState == 4) {
                videoDecoder.state = 4;
                videoDecoder.currentTimeUs = position;
                // skip late frames and render only the newest one before the current time
                if (!videoDecoder.outputBuffers.isEmpty()
                        && videoDecoder.outputBuffers.peekFirst().info.presentationTimeUs < position) {
                    // Example: frames at 100000, 133000 and 166000 with position 150000. 100000 is
                    // released unrendered, 133000 is rendered, and 166000 stays queued.
                    OutputBuffer outputBuffer = videoDecoder.outputBuffers.pollFirst();
                    while (!videoDecoder.outputBuffers.isEmpty()
                            && videoDecoder.outputBuffers.peekFirst().info.presentationTimeUs < position) {
                        videoDecoder.codec.releaseOutputBuffer(outputBuffer, false);
                        outputBuffer = videoDecoder.outputBuffers.pollFirst();
                    }
                    videoDecoder.codec.releaseOutputBuffer(outputBuffer, true);
                }
            }
            VideoQueue queue = cacheRecord.videoQueue;
            long trimTime = queue.basePtsUs;
            // Each new basePtsUs is applied once, and only after playback reaches it.
            if (trimTime != queue.renderedPtsUs && trimTime <= position) {
                while (!queue.consumed.isEmpty() && queue.consumed.peekFirst().timeUs < queue.basePtsUs) {
                    queue.consumed.pollFirst();
                }
                queue.renderedPtsUs = queue.basePtsUs;
            }
            if (inputDone) {
                FrameWriter currentDecoder = cacheRecord.videoDecoder;
                if (currentDecoder != null) {
                    currentDecoder.stop();
                    // Clearing the reference makes later ticks skip this whole video block for the
                    // record.
                    cacheRecord.videoDecoder = null;
                }
            }
        }
    }
}
