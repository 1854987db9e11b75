package app.movie;

import androidx.annotation.NonNull;

import movie.player.AudioDecoder;
import movie.player.SampleQueue;

import video.FrameWriter;
import video.VideoQueue;

/**
 * The playback record of the partial-cache player: the audio and video sample queues, their
 * decoders (null until set), the position and the sound setting.
 */
public final class CacheRecord {
    public FrameWriter videoDecoder;
    public AudioDecoder audioDecoder;
    public boolean closed;
    /** The playback position in microseconds. */
    public long timestamp;
    public boolean soundEnabled = true;
    @NonNull
    public final SampleQueue audioQueue;
    @NonNull
    public final VideoQueue videoQueue;

    public CacheRecord(@NonNull SampleQueue audioQueue, @NonNull VideoQueue videoQueue) {
        this.audioQueue = audioQueue;
        this.videoQueue = videoQueue;
    }
}
