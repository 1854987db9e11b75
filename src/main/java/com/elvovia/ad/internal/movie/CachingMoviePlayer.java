/*
 * Builds an ExoMoviePlayer that changes only how media is loaded. The parent receives a
 * DefaultMediaSourceFactory that reads through the given cache data source factory, parses
 * containers with DefaultExtractorsFactory and applies the shared CACHE error policy. Every other
 * argument passes to the parent unchanged, so states, callbacks and stall timing work as they do
 * in ExoMoviePlayer.
 */
package com.elvovia.ad.internal.movie;

import android.content.Context;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import logging.AdLogger;
import model.CallbackAdapter;
import movieview.MovieViewController;

public final class CachingMoviePlayer extends ExoMoviePlayer {
    /**
     * Retries a failed load up to 1000000 times. Static, so a single instance is shared by every CachingMoviePlayer and every factory built
     * below.
     */
    public static final DefaultLoadErrorHandlingPolicy CACHE =
            new DefaultLoadErrorHandlingPolicy(1000000);

    public CachingMoviePlayer(
            @NonNull final Context context,
            @NonNull final MovieCache.CacheDataSourceFactory cacheDataSourceFactory,
            @NonNull final TextureView textureView,
            @NonNull final MovieViewController movie,
            @NonNull final MoviePlayer2.Listener eventListener,
            @NonNull final String movieUri,
            final CallbackAdapter stallConfig,
            @NonNull final AdLogger errorLogger) {
        // A static helper builds the factory because nothing can run on this instance before the
        // super call.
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

    private static DefaultMediaSourceFactory createMediaSourceFactory(
            MovieCache.CacheDataSourceFactory cacheDataSourceFactory) {
        DefaultMediaSourceFactory dFactory =
                new DefaultMediaSourceFactory(cacheDataSourceFactory, new DefaultExtractorsFactory());

        // Without this line the factory keeps its default error policy, and a failing load gives
        // up after far fewer retries.
        dFactory.setLoadErrorHandlingPolicy(CACHE);

        return dFactory;
    }
}
