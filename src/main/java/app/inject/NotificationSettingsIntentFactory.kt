/*
 * Picks the notification settings screen: the system's per-app notification page for this package
 * on Android 8.0 and later, otherwise the app's own NotificationActivity.
 */
package app.inject

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import app.navigation.ReaderIntentFactory
import jp.melnetor.ui.notification.NotificationActivity

class NotificationSettingsIntentFactory: ReaderIntentFactory {
    override fun createIntent(context: Context): Intent {
        // The app notification settings action and its package extra exist only from API 26.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).putExtra(
                Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(context, NotificationActivity::class.java)
        }
    }
}
