/*
 * Click action for the login menu entry. It opens the screen built by
 * signUpRouter.createAltIntent.
 */
package app.mypage.top

import android.view.View
import app.reward.ActivityUtils

internal class LoginClickAction(
    private val adapter: MyPageTopAdapter,
) : ((View?) -> Unit) {
    override fun invoke(view: View?) {
        // The view must not be null, because view!! throws on null.
        ActivityUtils.findActivity(view!!.context)
            .startActivity(adapter.signUpRouter.createAltIntent(view.context))
    }
}
