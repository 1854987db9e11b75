/*
 * Turns a click on an announcement row into opening its detail page through the fragment's web
 * view router, passing the tapped view along.
 */
package app.mypage.announce

import android.view.View
import jp.melnetor.R
import jp.melnetor.ui.mypage.announce.MyPageAnnounceFragment
import com.xwray.groupie.Item

class AnnounceClickListener(
    private val fragment: MyPageAnnounceFragment
) : (Item<*>, View) -> Unit {
    override fun invoke(item: Item<*>, view: View) {
        // Only AnnounceItem rows lead anywhere; clicks on any other Groupie item do nothing.
        if (item is AnnounceItem) {
            // The URL is the announcementDetail base, a slash and the id; for id 42 it ends in
            // /42. AnnounceItem stored the Int id as a Long, so toInt returns it unchanged.
            fragment.webViewRouter.openAnnounceDetail(
                activity = fragment.requireActivity(),
                title = fragment.getString(R.string.announce_detail),
                // e is the id handed to the base item
                url = "${fragment.webUrl.announcementDetail}/${item.id.toInt()}",
                view = view
            )
        }
    }
}
