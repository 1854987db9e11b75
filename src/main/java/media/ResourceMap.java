package media;

import androidx.annotation.NonNull;

import ad.load.AdLoadStatus;
import app.ad.model.Resource;

import java.util.HashMap;

/** The load state of each resource of one ad; inUse is set while the ad is shown. */
public final class ResourceMap {
    @NonNull public final HashMap<Resource, AdLoadStatus> statuses;
    public volatile boolean inUse;

    public ResourceMap(@NonNull HashMap<Resource, AdLoadStatus> statuses) {
        this.statuses = statuses;
    }
}
