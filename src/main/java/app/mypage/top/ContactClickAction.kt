/*
 * Click action for the contact menu entry. It opens the screen whose intent the adapter's
 * helpRouter builds.
 */
package app.mypage.top

import android.view.View
import app.reward.ActivityUtils

internal class ContactClickAction(
    private val adapter: MyPageTopAdapter,
) : ((View?) -> Unit) {
    override fun invoke(v: View?) {
        // The view must not be null, because v!! throws on null.
        ActivityUtils.findActivity(v!!.context)
            .startActivity(adapter.helpRouter.createIntent(v.context))
    }
}
