package resource;

import androidx.annotation.NonNull;

import app.ad.model.Resource;

/** A creative's resource under the id its resource indexes name. */
public final class ResourceEntry {
    public final int id;
    @NonNull public final Resource resource;

    public ResourceEntry(int id, @NonNull Resource resource) {
        this.id = id;
        this.resource = resource;
    }
}
