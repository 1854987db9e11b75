/*
 * On click, starts the intent that the item's notificationRouter builds from the clicked view's
 * context.
 */
package app.comicdetail.items

import android.view.View

class NoticeButtonClickListener(
    val item: ContentItem
) : View.OnClickListener {

    override fun onClick(view: View) {
        view.context.startActivity(
            item.notificationRouter.createIntent(view.context)
        )
    }

}
