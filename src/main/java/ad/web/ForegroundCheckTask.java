/*
 * Runs as a timer task that checks this process's importance each time it fires. When the process
 * is foreground or visible it calls notifyUpdated on the shared SyncController; otherwise it does
 * nothing.
 */
package ad.web;

import android.app.ActivityManager;

import java.util.TimerTask;

public final class ForegroundCheckTask extends TimerTask {
    public final SyncController monitor;

    public ForegroundCheckTask(SyncController monitor) {
        this.monitor = monitor;
    }

    @Override
    public final void run() {
        // Throws NullPointerException when no monitor was given, before any state is read.
        this.monitor.getClass();
        ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(myProcess);
        // 100 = foreground, 200 = visible
        boolean isInForeground = myProcess.importance == 100 || myProcess.importance == 200;
        if (isInForeground) {
            this.monitor.notifyUpdated();
        }
    }
}
