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
    public boolean ready;
    public boolean active;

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
        this.ready = false;
        this.active = false;
    }

    @Override
    public final void onBackground() {
        // Read before active is cleared; the deadline is only reset when the ad was both ready and
        // in foreground.
        boolean resetDeadline = this.ready && this.active;
        // Repeated background calls do nothing.
        if (!this.active) return;
        this.active = false;
        if (!resetDeadline) return;
        // Push the deadline out of reach while in background.
        ((BaseAdView) this.host).adController.deadlineMillis = Long.MAX_VALUE;
    }

    @Override
    public final void onForeground() {
        // Active is set even when not ready, so a later onBackground still clears it.
        if (this.active) return;
        this.active = true;

        if (!this.ready) return;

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
                poster.handler.post(new PostTask(0, poster, et));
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
