/*
 * Continues a load once the file loader is ready. It opens the controller's shared sample buffer
 * on the cached file's local path, copies the video and audio formats it found into a new
 * MovieTrackCache on the request, fills the buffer, and only then passes the formats to the
 * controller's listener.
 */
package handlers;

import app.movie.LoadRequest;
import app.movie.MovieLoadController;
import app.movie.MovieTrackCache;
import callback.ResultCallback;
import playback.SampleBuffer;

import ad.init.AdError;
import ad.init.AdErrorCode;

import java.io.IOException;

/**
 * Runs once the file loader knows the file: opens the demuxer on it and tells the player the
 * tracks' formats.
 */
public final class ReadyCallback implements ResultCallback {
    @Override
    public void onResult(Object o) {
        LoadRequest request = (LoadRequest) o;
        MovieLoadController controller = request.loader.dispatcher;
        SampleBuffer buffer = controller.sampleBuffer;
        // A failure to open fails the request and returns, so the listener never gets metadata for
        // a file that could not be read.
        try {
            buffer.open(request.source.getLocalPath());
        } catch (IOException | RuntimeException e) {
            controller.failRequest(request, new AdError(AdErrorCode.PARTIAL_CACHE_MOVIE_PLAYER_ERROR_PREPARE_FAILED, null, e, null));
            return;
        }
        MovieTrackCache track = new MovieTrackCache(controller.resources);
        track.videoFormat = buffer.videoFormat;
        track.audioFormat = buffer.audioFormat;
        // The track is stored on the request before the listener is told, so later steps find it
        // there.
        request.track = track;
        // Samples are queued before the player learns the formats.
        buffer.fill(16);
        controller.listener.onMetadata(track.videoFormat, track.audioFormat);
    }
}
