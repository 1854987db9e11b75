package com.elvovia.ad.internal.system;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.lifecycle.LifecycleListener;
import registry.ViewRegistry;

/**
 * Follows the app process between foreground and background and tells the ad views' timers.
 * Register it with the process lifecycle; inForeground starts true.
 */
public final class FiveLifecycleObserverManager implements DefaultLifecycleObserver {
    @NonNull public final ViewRegistry<LifecycleListener> listeners = new ViewRegistry<>();
    public volatile boolean inForeground = true;

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        inForeground = true;
        for (LifecycleListener listener : listeners.toList()) {
            listener.onForeground();
        }
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        inForeground = false;
        for (LifecycleListener listener : listeners.toList()) {
            listener.onBackground();
        }
    }
}
