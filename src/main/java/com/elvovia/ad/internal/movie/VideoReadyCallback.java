/*
 * Reacts on the player thread to the video decoder becoming ready. After a first-frame render it
 * stops the decoder, parks in PAUSE and posts a buffered notice. During playback preparation it
 * moves to AUDIO_PREPARING and advances the audio player's state so audio either starts now or
 * reports ready through AudioReadyCallback.
 */
package com.elvovia.ad.internal.movie;

import androidx.annotation.NonNull;
import callbacks.Callback;
import com.elvovia.ad.internal.movie.MoviePlayer.PlayerState;
import enums.EnumCodec;
import movieview.ShowPlayingTask;
import app.movie.CacheRecord;
import app.movie.FrameTimeListener;
import video.FrameWriter;

public final class VideoReadyCallback implements Callback<CacheRecord> {

    public final MoviePlayer player;

    @Override
    public final void accept(@NonNull CacheRecord playbackContext) {
        PlayerState state = player.state;
        // Only the first frame was wanted, so the decoder is stopped; a later start from PAUSE
        // requests the surface and restarts it.
        if (state == PlayerState.FIRST_FRAME_RENDERING) {
            FrameWriter decoder = playbackContext.videoDecoder;
            if (decoder != null) {
                decoder.stop();
            }
            player.state = PlayerState.PAUSE;
            player.videoRenderer.handler.post(new ShowPlayingTask(player.videoRenderer));
            player.mainHandler.post(new BufferedNotifier(player));
        } else if (state == PlayerState.VIDEO_PREPARING) {
            player.state = PlayerState.AUDIO_PREPARING;
            movie.player.MoviePlayer audioPlayer = player.audioPlayer;
            int audioState = EnumCodec.ordinal(audioPlayer.state);
            // Ordinals 0 and 6 finish by posting AudioReadyCallback, which completes the move to
            // PLAYING. Any other ordinal changes nothing here beyond the AUDIO_PREPARING state.
            if (audioState == 0) {
                audioPlayer.state = 2;
                MoviePlayer owner = (MoviePlayer) audioPlayer.listener;
                owner.postToPlayer(new AudioReadyCallback(owner));
            } else if (audioState == 2) {
                audioPlayer.state = 4;
                long startTime = playbackContext.audioQueue.adjustTimestamp(playbackContext.timestamp);
                FrameTimeListener clock = ((MoviePlayer) audioPlayer.listener).clock;
                clock.audioRunning = true;
                clock.startOffset = startTime;
                clock.accumulatedUs = 0L;
                clock.firstFrame = true;
                playbackContext.audioDecoder.play();
            } else if (audioState == 6) {
                audioPlayer.state = 8;
                MoviePlayer owner = (MoviePlayer) audioPlayer.listener;
                owner.postToPlayer(new AudioReadyCallback(owner));
            }
        } else {
            String.format("onVideoPlayerReady unexpected state: %s", state);
        }
    }

    public VideoReadyCallback(MoviePlayer player) {
        this.player = player;
    }
}
