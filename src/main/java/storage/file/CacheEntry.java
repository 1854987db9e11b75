/*
 * Ties a key to the FileCache that holds it and to a logger; all three are stored as given.
 */
package storage.file;

import androidx.annotation.NonNull;

import logging.AdLogger;

public final class CacheEntry {

    @NonNull
    public final FileCache cache;

    @NonNull
    public final String key;

    @NonNull
    public final AdLogger logger;

    public CacheEntry(@NonNull FileCache cache, @NonNull String key, @NonNull AdLogger logger) {
        this.cache = cache;
        this.key = key;
        this.logger = logger;
    }
}
