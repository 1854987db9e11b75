/*
 * Holds what an ad show needs (the session, loaders, storage and trackers) plus a Handler on the
 * main Looper. AdShowHandler reads these fields while picking an ad and posts its work through
 * mainHandler. postError wraps an error in an AdFailureNotifier so the listener's callback runs on
 * the main thread.
 */
package ad.show;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import ad.container.AdController;

import events.EventPoster;

import impressions.ImpressionHub;

import ad.init.AdError;
import ad.init.AdRequestHandler;
import init.NetworkClient;

import session.AdSession;
import session.AssetLoader;

public final class AdDispatcher {

    @NonNull
    public final AdSession session;

    @NonNull
    public final NetworkClient config;

    @NonNull
    public final AssetLoader assetLoader;

    @NonNull
    public final AdRequestHandler storage;

    @NonNull
    public final AdContext preferences;

    @NonNull
    public final EventPoster displayTracker;

    @NonNull
    public final ImpressionHub viewabilityTracker;

    @NonNull
    public final Handler mainHandler;

    static {
        AdDispatcher.class.toString();
    }

    public AdDispatcher(@NonNull AdSession session, @NonNull NetworkClient config,
                        @NonNull AssetLoader assetLoader, @NonNull AdRequestHandler storage,
                        @NonNull AdContext preferences, @NonNull EventPoster displayTracker,
                        @NonNull ImpressionHub viewabilityTracker) {
        this.session = session;
        this.config = config;
        this.assetLoader = assetLoader;
        this.storage = storage;
        this.preferences = preferences;
        this.displayTracker = displayTracker;
        this.viewabilityTracker = viewabilityTracker;
        // Bound to the main Looper, so anything posted here runs on the main thread whichever
        // thread built or called this object.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns at once; the listener sees the error only when the main thread runs the queued
     * notifier.
     */
    public final void postError(@NonNull AdError error, @NonNull AdController listener) {
        this.mainHandler.post(new AdFailureNotifier(error, listener));
    }
}
