/*
 * Starts the activity from the controller's notificationRouter, using the clicked view's context
 * both to build the intent and to launch it.
 */
package app.mypage.setting

import android.view.View

class NotificationSettingsClick(private val controller: MyPageSettingController) : (View) -> Unit {
    override fun invoke(view: View) {
        view.context.startActivity(controller.notificationRouter.createIntent(view.context))
    }
}
