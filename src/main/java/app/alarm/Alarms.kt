package app.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.os.Build

/**
 * Sets a wake-up alarm at the wall-clock time [triggerAtMillis]: exact where the app may set exact
 * alarms, inexact otherwise (ExactAlarmPermissionStateChangedReceiver sets them again once it may).
 */
fun AlarmManager.schedule(triggerAtMillis: Long, operation: PendingIntent) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !canScheduleExactAlarms()) {
        setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation)
    } else {
        setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAtMillis, operation)
    }
}
