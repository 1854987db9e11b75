/*
 * Stand-in for an obfuscated class of the vendored ad SDK that the tree does not hold: the base of
 * app.movie.MovieTrackCache, which is only ever constructed with the SDK's logger. The demuxing it
 * stood for is done by playback.SampleBuffer on the platform's MediaExtractor.
 */
package com.elvovia.ad.internal.movie.partialcache;

import logging.AdLogger;

public class g_2 {
    public final AdLogger logger;

    public g_2(AdLogger logger) {
        this.logger = logger;
    }
}
