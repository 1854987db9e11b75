/*
 * Declares an activity that only shows the notification layout.
 */
package jp.melnetor.ui.notification

import jp.melnetor.R
import base.BaseActivity

class NotificationActivity: BaseActivity(R.layout.activity_notification)
