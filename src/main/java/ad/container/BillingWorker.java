/*
 * Meets BaseAdView's playback contract with fixed answers: never playing, position and progress 0,
 * sound off and already complete. prepare, replay, performAction and setSoundEnabled do nothing.
 */
package ad.container;

import android.content.Context;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.system.FiveLifecycleObserverManager;

import ad.asset.AdAssets;

/**
 * The view of a ping creative, which shows nothing of its own: only its beacons go out, so it has
 * no playback, sound or progress.
 */
public final class BillingWorker extends BaseAdView {
    public BillingWorker(@NonNull Context context, @NonNull AdAssets adAssets,
                         @NonNull FiveLifecycleObserverManager lifecycleManager, @NonNull AdController loadState) {
        super(context, adAssets, lifecycleManager, loadState);
    }

    @Override
    public void setSoundEnabled(boolean enabled) {
    }

    @Override
    public int getCurrentPosition() {
        return 0;
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isComplete() {
        return true;
    }

    @Override
    public boolean isSoundEnabled() {
        return false;
    }

    @Override
    public void prepare() {
    }

    @Override
    public void replay() {
    }

    @Override
    public void performAction() {
    }

    @Override
    public void refresh() {
        // Refresh is this view's only real work: it passes the current visible ratio and the
        // wall-clock time in ms to the controller, so viewability is still measured though nothing
        // plays.
        adController.updateViewability(visibleRatio(), System.currentTimeMillis());
    }

    @Override
    public void release() {
        // Only the lifecycle registration is undone, because there is no player to free.
        unregisterLifecycle();
    }
}
