package ad.init;

import app.update.AdUpdate;

import java.util.HashMap;

public final class AdAssets {
    public final HashMap imagesByKey;
    public final HashMap bitmapsByKey;
    public final AdUpdate fileStore;

    /**
     * Maps are kept by reference, not copied.
     */
    public AdAssets(HashMap imagesByKey, HashMap bitmapsByKey, AdUpdate fileStore) {
        this.imagesByKey = imagesByKey;
        this.bitmapsByKey = bitmapsByKey;
        this.fileStore = fileStore;
    }
}
