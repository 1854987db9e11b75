/*
 * Maps a string key to the integer id of a resource entry, as read by AdDetails.findResourceByKey.
 */
package app.ad.model;

import androidx.annotation.NonNull;

final public class ResourceIndex {
    @NonNull
    public final String key;
    @NonNull
    public final int resourceId;

    public ResourceIndex(@NonNull String key, @NonNull int resourceId) {
        this.key = key;
        this.resourceId = resourceId;
    }
}
