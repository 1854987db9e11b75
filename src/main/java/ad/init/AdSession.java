/*
 * Holds one ad's loader plus swappable load and show listeners, and forwards each lifecycle event
 * to whichever listener is stored at call time, passing the loader as the source. Load outcomes go
 * to the listener in loadedAd and display events to the one in pendingAd; an event with no
 * listener set is dropped. The methods here call listeners directly on the caller's thread and
 * never use the main-looper handler.
 */
package ad.init;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import ad.container.AdLoadError;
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
    /**
     * Only initialized here; no method in this class reads or sets it.
     */
    public boolean started = false;

    /***
     Handler bound to the main looper.
     */
    @NonNull
    public final Handler handler;

    public AdSession(@NonNull AdLoader config) {
        this.config = config;
        // Both slots start empty, so events raised before a listener is stored go nowhere.
        loadedAd = new AtomicReference<>(null);
        pendingAd = new AtomicReference<>(null);
        handler = new Handler(Looper.getMainLooper());
    }

    public void adLoaded() {
        // The slot is read once into a local, so a listener swapped to null between the check and
        // the call cannot cause a NullPointerException.
        AdLoadListener listener = loadedAd.get();
        if (listener != null) listener.onFiveAdLoad(config);
    }

    public void adFailedToLoad(@NonNull AdLoadError error) {
        AdLoadListener listener = loadedAd.get();
        if (listener != null) listener.onFiveAdLoadError(config, error);
    }

    public void adFailedToShow(@NonNull AdLoadError error) {
        // Show events use the same single read of pendingAd that load events use of loadedAd.
        AdShowListener listener = pendingAd.get();
        if (listener != null) listener.onAdViewError(config, error);
    }

    public void adImpression() {
        AdShowListener listener = pendingAd.get();
        if (listener != null) listener.onAdImpression(config);
    }

    public void adClicked() {
        AdShowListener listener = pendingAd.get();
        if (listener != null) listener.onAdClick(config);
    }

    public void adStarted() {
        AdShowListener listener = pendingAd.get();
        if (listener != null) listener.onAdStart(config);
    }

    public void adPaused() {
        AdShowListener listener = pendingAd.get();
        if (listener != null) listener.onAdPause(config);
    }

    public void adResumed() {
        AdShowListener listener = pendingAd.get();
        if (listener != null) listener.onAdResume(config);
    }

    public void adViewThrough() {
        AdShowListener listener = pendingAd.get();
        if (listener != null) listener.onAdViewThrough(config);
    }

    public void adReplayed() {
        AdShowListener listener = pendingAd.get();
        if (listener != null) listener.onAdReplay(config);
    }

    public void adClosed() {
        AdShowListener listener = pendingAd.get();
        if (listener != null) listener.onAdClose(config);
    }

    public void adStalled() {
        AdShowListener listener = pendingAd.get();
        if (listener != null) listener.onAdStall(config);
    }

    public void adRecovered() {
        AdShowListener listener = pendingAd.get();
        if (listener != null) listener.onAdRecover(config);
    }
}
