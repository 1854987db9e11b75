package com.elvovia.ad.internal.movie;

import android.content.Context;
import android.view.TextureView;

import androidx.annotation.NonNull;

import app.ad.model.CallbackAdapter;
import logging.AdLogger;
import movieview.MovieViewController;

/**
 * ExoMoviePlayer whose media source factory reads through cacheDataSourceFactory.
 */
public final class CachingMoviePlayer extends ExoMoviePlayer {
    /**
     * Static, so a single instance is shared by every CachingMoviePlayer and every factory built
     * below.
     */
    public static final com.google.android.exoplayer2.upstream.a_2 CACHE =
            new com.google.android.exoplayer2.upstream.a_2(1000000);

    public CachingMoviePlayer(
            @NonNull final Context context,
            @NonNull final MovieCache.CacheDataSourceFactory cacheDataSourceFactory,
            @NonNull final TextureView textureView,
            @NonNull final MovieViewController movie,
            @NonNull final MovieEventListener eventListener,
            @NonNull final String movieUri,
            final CallbackAdapter stallConfig,
            @NonNull final AdLogger errorLogger) {
        super(
                context,
                createMediaSourceFactory(cacheDataSourceFactory),
                textureView,
                movie,
                eventListener,
                movieUri,
                stallConfig,
                errorLogger);
    }

    /**
     * Runs before the superclass constructor, so it may use only its argument and static state.
     */
    private static com.google.android.exoplayer2.source.d_2 createMediaSourceFactory(
            MovieCache.CacheDataSourceFactory cacheDataSourceFactory) {
        com.google.android.exoplayer2.source.d_2 dFactory =
                new com.google.android.exoplayer2.source.d_2(cacheDataSourceFactory, new x7.f_2());

        dFactory.e(CACHE);

        return dFactory;
    }
}
