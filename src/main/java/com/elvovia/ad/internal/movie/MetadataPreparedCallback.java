package com.elvovia.ad.internal.movie;

import android.media.MediaFormat;
import android.os.Handler;

import androidx.annotation.NonNull;

import movie.player.AudioDecoder;
import callbacks.Callback;
import app.movie.CacheRecord;
import video.FrameWriter;
import video.VideoPlayer;

// invoked once the movie's metadata is prepared
public final class MetadataPreparedCallback implements Callback<CacheRecord> {
    public final MediaFormat audioFormat;
    public final MediaFormat videoFormat;
    public final MoviePlayer movie;

    public MetadataPreparedCallback(
            MoviePlayer movie,
            MediaFormat videoFormat,
            MediaFormat audioFormat) {
        this.movie = movie;
        this.videoFormat = videoFormat;
        this.audioFormat = audioFormat;
    }

    @Override
    public final void accept(@NonNull CacheRecord cacheRecord) {
        // Only WAITING_METADATA acts; any other state leaves everything unchanged.
        MoviePlayer.PlayerState state = this.movie.state;
        if (state != MoviePlayer.PlayerState.WAITING_METADATA) {
            String.format("onMetaDataPrepared unexpected state: %s", state.toString());
        } else {
            // create the video decoder and request the rendering surface for the first frame.
            this.movie.state = MoviePlayer.PlayerState.REQUESTING_SURFACE_FOR_FIRST_FRAME;
            VideoPlayer videoController = this.movie.videoPlayer;
            // The decoder's handler runs on the video controller's thread.
            cacheRecord.videoDecoder =
                    new FrameWriter(videoFormat, new Handler(videoController.thread.getLooper()), videoController);
            this.movie.textureController.dispatchSurface();
            // A null audioFormat marks the movie as silent and skips the audio decoder.
            this.movie.audioQueue.active = audioFormat != null;
            if (audioFormat != null) {
                movie.player.MoviePlayer audioController = this.movie.audioPlayer;
                // The audio decoder is created only while the controller is in state 1; the sound
                // setting selects 3 or 7.
                if (audioController.state == 1) {
                    audioController.state = cacheRecord.soundEnabled ? 3 : 7;
                    cacheRecord.audioDecoder =
                            new AudioDecoder(audioFormat, audioController.handler.getLooper(), audioController);
                }
            }
            // Buffers to stallTimeout past the record's timestamp: timestamp 1000 with
            // stallTimeout 2000 fills until 3000.
            this.movie.fillBuffersUntil(cacheRecord.timestamp + this.movie.stallTimeout);
        }
    }
}
