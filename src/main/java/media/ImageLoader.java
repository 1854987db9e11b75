/*
 * Builds a RemoteImageView for an ad resource and fills it from that resource's cached file, found
 * through the shared ResourceMap's status table.
 */
package media;

import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import ad.load.AdLoadStatus;
import app.ad.model.Resource;

/** Makes image views of an ad's images from the files of its resource map. */
public final class ImageLoader {
    @NonNull public final ResourceMap resourceMap;

    public ImageLoader(@NonNull ResourceMap resourceMap) {
        this.resourceMap = resourceMap;
    }

    @NonNull
    public RemoteImageView createImageView(@NonNull Context context, @NonNull Resource resource) {
        RemoteImageView view = new RemoteImageView(context);
        // A resource with no status or an unfinished load still gets a view, just an empty one.
        AdLoadStatus status = resourceMap.statuses.get(resource);
        if (status != null && status.isComplete()) {
            view.setImageBitmap(BitmapFactory.decodeFile(status.getLocalPath()));
        }
        return view;
    }
}
