/*
 * Adds to its partial-cache base the video and audio MediaFormat of a movie, both null until set.
 */
package app.movie;

import android.media.MediaFormat;

import logging.AdLogger;

public final class MovieTrackCache extends com.elvovia.ad.internal.movie.partialcache.g_2 {

    public MediaFormat videoFormat;
    public MediaFormat audioFormat;

    public MovieTrackCache(AdLogger adLogger) {
        super(adLogger);
    }

}
