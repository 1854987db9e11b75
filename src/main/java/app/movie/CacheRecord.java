package app.movie;

import androidx.annotation.NonNull;

import movie.player.AudioDecoder;
import audio.AudioTrack;

import video.VideoDecoder;
import video.VideoTrack;

/**
 * Pairs a video track with an audio track. writer holds a VideoDecoder and reader an AudioDecoder,
 * both null until set.
 */
public final class CacheRecord {

    public VideoDecoder writer;
    public AudioDecoder reader;
    public boolean closed;
    public long position;

    @NonNull
    public final AudioTrack target;
    @NonNull
    public final VideoTrack source;

    public CacheRecord(@NonNull VideoTrack source_, @NonNull AudioTrack target_) {
        this.source = source_;
        this.target = target_;
    }

}
