package com.elvovia.ad.internal.movie;

import android.media.MediaFormat;
import android.os.Handler;

import movie.player.AudioDecoder;
import audio.AudioDecoderController;
import audio.AudioOutput;
import callback.Callback;
import app.movie.CacheRecord;
import video.VideoDecoder;
import video.VideoDecoderController;

// invoked once the movie's metadata is prepared
public final class MetadataPreparedCallback implements Callback {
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
    public final void onResult(Object result) {
        // result must be a CacheRecord. Only WAITING_METADATA acts; any other state leaves
        // everything unchanged.
        CacheRecord cacheRecord = (CacheRecord) result;
        MoviePlayer.PlayerState state = this.movie.state;
        if (state != MoviePlayer.PlayerState.WAITING_METADATA) {
            String.format("onMetaDataPrepared unexpected state: %s", state.toString());
        } else {
            // create the video decoder and request the rendering surface for the first frame.
            this.movie.state = MoviePlayer.PlayerState.REQUESTING_SURFACE_FOR_FIRST_FRAME;
            VideoDecoderController videoController = this.movie.videoDecoderController;
            // The decoder's handler runs on the video controller's thread.
            cacheRecord.videoDecoder =
                    new VideoDecoder(videoFormat, new Handler(videoController.thread.getLooper()), videoController);
            this.movie.textureController.requestSurface();
            AudioOutput audioOutput = this.movie.audioOutput;
            // A null audioFormat marks the movie as silent and skips the audio decoder.
            audioOutput.hasAudio = audioFormat != null;
            if (audioFormat != null) {
                AudioDecoderController audioController = this.movie.audioDecoderController;
                // The audio decoder is created only while the controller is in state 1; startAudio
                // selects 3 or 7.
                if (audioController.state == 1) {
                    audioController.state = cacheRecord.startAudio ? 3 : 7;
                    cacheRecord.audioDecoder =
                            new AudioDecoder(audioFormat, audioController.thread.getLooper(), audioController);
                }
            }
            // Buffers to stallTimeout past the record's timestamp: timestamp 1000 with
            // stallTimeout 2000 fills until 3000.
            this.movie.fillBuffersUntil(cacheRecord.timestamp + this.movie.stallTimeout);
        }
    }
}
