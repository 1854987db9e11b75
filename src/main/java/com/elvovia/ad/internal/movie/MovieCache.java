package com.elvovia.ad.internal.movie;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * The disk cache that streamed movies are read through: an LRU cache of maxBytes in its own
 * folder of the app's cache directory.
 */
public final class MovieCache {
    @NonNull public final SimpleCache cache;

    public MovieCache(@NonNull Context context, long maxBytes) {
        File dir = new File(context.getCacheDir(), "ad_movie_cache");
        this.cache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(maxBytes),
                new StandaloneDatabaseProvider(context));
    }

    /** Reads over HTTP through the movie cache, writing what it reads into it. */
    public static final class CacheDataSourceFactory implements DataSource.Factory {
        @NonNull public final CacheDataSource.Factory factory;

        public CacheDataSourceFactory(@NonNull MovieCache movieCache) {
            this.factory = new CacheDataSource.Factory()
                    .setCache(movieCache.cache)
                    .setUpstreamDataSourceFactory(new DefaultHttpDataSource.Factory());
        }

        @NonNull
        @Override
        public DataSource createDataSource() {
            return factory.createDataSource();
        }
    }
}
