/*
 * Click action for the notice menu entry. It opens the screen whose intent announceRouter builds.
 */
package app.mypage.top

import android.view.View
import app.reward.ActivityUtils

internal class NoticeClickAction(
    private val adapter: MyPageTopAdapter,
) : ((View?) -> Unit) {
    override fun invoke(view: View?) {
        // The view must not be null, because view!! throws on null.
        ActivityUtils.findActivity(view!!.context)
            .startActivity(adapter.announceRouter.createIntent(view.context))
    }
}
