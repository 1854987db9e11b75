package com.elvovia.ad.internal.movie;

/**
 * Playback controls; MediaPlayerMovie reports positions in milliseconds from MediaPlayer.
 */
public interface MoviePlayer2 {
    void start();

    void pause();

    void reset();

    void setSoundEnabled(boolean enabled);

    int getCurrentPosition();

    void release();

    void prepareSurface();

    interface Listener {
    }
}
