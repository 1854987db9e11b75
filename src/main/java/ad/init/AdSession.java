package ad.init;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import ad.container.AdLoader;
import ad.container.AdLoadListener;
import ad.container.AdShowListener;

import java.util.concurrent.atomic.AtomicReference;

/***
 Holds the state of one ad session: its loader, listeners and a main-thread handler.
*/
public final class AdSession {
    @NonNull public final AdLoader config;
    @NonNull
    public final AtomicReference<AdLoadListener> loadedAd;
    @NonNull
    public final AtomicReference<AdShowListener> pendingAd;
    public boolean started = false;

    /***
     Handler bound to the main looper.
     */
    @NonNull
    public final Handler handler;

    public AdSession(@NonNull AdLoader config) {
        this.config = config;
        // Both listener slots start empty.
        loadedAd = new AtomicReference<>(null);
        pendingAd = new AtomicReference<>(null);
        // Bound to the main looper, so anything posted through it runs on the UI thread, whichever
        // thread built the session.
        handler = new Handler(Looper.getMainLooper());
    }
}
