package ad.init;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import ad.container.AdController;
import ad.container.BaseAdView;
import ad.asset.AdAssets;
import ad.settings.EventPoster;
import app.lifecycle.LifecycleListener;
import app.task.PostTask;

/**
 Used to manage timer via life cycle listener.
 */
public final class AdTimerController implements LifecycleListener {
    @NonNull public final TimerHost host;
    public boolean attached;
    public boolean inForeground;

    /**
     Host of the timer.
     */
    public interface TimerHost {}

    /**
     Creates an AdViewTimer.
     @param host for timer
     */
    public AdTimerController(@NonNull TimerHost host) {
        this.host = host;
        this.attached = false;
        this.inForeground = false;
    }

    @Override
    public final void onBackground() {
        // Read before inForeground is cleared; the deadline is only reset when the ad was both attached and
        // in foreground.
        boolean resetDeadline = this.attached && this.inForeground;
        // Repeated background calls do nothing.
        if (!this.inForeground) return;
        this.inForeground = false;
        if (!resetDeadline) return;
        // Push the deadline out of reach while in background.
        ((BaseAdView) this.host).adController.deadlineMillis = Long.MAX_VALUE;
    }

    @Override
    public final void onForeground() {
        // inForeground is set even when not attached, so a later onBackground still clears it.
        if (this.inForeground) return;
        this.inForeground = true;

        if (!this.attached) return;

        // The host must be a BaseAdView or this cast fails.
        AdController adState = ((BaseAdView) this.host).adController;
        if (!adState.isVisible) {
            BaseAdView adView = adState.adView;
            if (adView != null) {
                adView.prepare();
            }
            // Post the current ad event once.
            AdAssets et = adState.currentAd.get();
            // impressionSent limits the post to at most once per ad state.
            if (!adState.impressionSent && et != null) {
                EventPoster poster = adState.settings;
                poster.handler.post(new PostTask(PostTask.SHOWN, poster, et));
                adState.impressionSent = true;
            }
            if (adState.adExpiry != null) {
                // Uptime pauses in deep sleep; e.g. expiry 30000 at uptime 5000 gives a deadline
                // of 35000.
                long now = SystemClock.uptimeMillis();
                adState.deadlineMillis = adState.adExpiry + now;
            }
        }
    }
}
