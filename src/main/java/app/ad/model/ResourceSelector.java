/*
 * Scans details.screens in list order and returns the first resource whose format is the requested
 * one, or null when either argument is null or nothing matches.
 */
package app.ad.model;

import androidx.annotation.Nullable;

import ad.container.AdFormat2;
import media.AdResource;

/** Finds what a creative shows for a request format. */
public final class ResourceSelector {
    private ResourceSelector() {}

    @Nullable
    public static AdResource select(@Nullable AdDetails details, @Nullable AdFormat2 format) {
        if (details == null || format == null) {
            return null;
        }
        for (AdResource resource : details.screens) {
            if (resource.format == format) {
                return resource;
            }
        }
        return null;
    }
}
