package ad.settings;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import ad.asset.AdAssets;

/**
 * Posts the SDK-wide events of shown ads on the main thread. An ad that comes into the foreground
 * puts its cached files in use, so upkeep leaves them alone until the ad closes.
 */
public final class EventPoster {
    public static final int SHOWN = 0;

    @NonNull public final Handler handler = new Handler(Looper.getMainLooper());

    public void post(int kind, @NonNull Object payload) {
        if (kind == SHOWN) {
            AdAssets assets = (AdAssets) payload;
            synchronized (assets.cachedAsset) {
                assets.cachedAsset.inUse = true;
            }
            assets.resourceMap.inUse = true;
        }
    }
}
