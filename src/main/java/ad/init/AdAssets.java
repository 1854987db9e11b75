/*
 * Bundles two raw key-indexed maps, for images and bitmaps, with a FileStore; all three references
 * are fixed at construction.
 */
package ad.init;

import storage.file.FileStore;

import java.util.HashMap;

public final class AdAssets {
    public final HashMap imagesByKey;
    public final HashMap bitmapsByKey;
    public final FileStore fileStore;

    public AdAssets(HashMap imagesByKey, HashMap bitmapsByKey, FileStore fileStore) {
        this.imagesByKey = imagesByKey;
        this.bitmapsByKey = bitmapsByKey;
        this.fileStore = fileStore;
    }
}
