/*
 * Polls every 200 ms on the overlay's handler whether the app's process is in the foreground, and
 * closes the overlay as soon as it is not.
 */
package ad.container;

import android.app.ActivityManager;
import android.content.Context;

public final class ForegroundWatchTask extends SafeTask {
    public final AdOverlay overlay;

    public ForegroundWatchTask(AdOverlay overlay) {
        this.overlay = overlay;
    }

    /**
     * The same instance is reposted, so the count carries across polls.
     */
    public int attempts = 0;

    @Override
    public void execute() {
        // The limit is 5000/200 = 25, and with the post-increment 26 checks run before the task
        // stops without closing anything.
        if (attempts++ > 5 * 1000/200) { //5 seconds
            return;
        }
        final var activity = overlay.activity;
        final var am = (ActivityManager) activity.getSystemService(
                Context.ACTIVITY_SERVICE);

        final var list = am.getRunningAppProcesses();
        var foregrounded = false;
        // A null process list leaves foregrounded false, so the overlay closes.
        if (list != null) {
            final var packageName = activity.getPackageName();
            for (final var info : list) {
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && info.processName.equals(packageName)) {
                    foregrounded = true;
                    break;
                }
            }
        }
        if (!foregrounded) {
            overlay.close();
        } else {
            overlay.handler.postDelayed(this, 200);
        }
    }
}
