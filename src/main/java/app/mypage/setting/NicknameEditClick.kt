/*
 * Starts the activity from the controller's myPageNicknameRouter, using the clicked view's context
 * both to build the intent and to launch it.
 */
package app.mypage.setting

import android.view.View

class NicknameEditClick(private val controller: MyPageSettingController) : (View) -> Unit {
    override fun invoke(view: View) {
        view.context.startActivity(controller.myPageNicknameRouter.createIntent(view.context))
    }
}
