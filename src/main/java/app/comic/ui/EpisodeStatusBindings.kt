/*
 * Top-level binding helper, exposed to Java under the EpisodeStatusBindings class name.
 */
@file:JvmName("EpisodeStatusBindings")

package app.comic.ui

import android.widget.TextView
import jp.melnetor.R
import jp.melnetor.data.entity.ComicEpisode

// 閲覧状態に応じたアイコンをテキストの右側に表示する
fun setStatusDrawable(
    view: TextView,
    rental: ComicEpisode.EpisodeRental?,
    purchased: Boolean,
    showStatus: Boolean
) {
    // Order matters: the showStatus flag is checked first, then purchased wins over any rental
    // type, and a null or other rental gives 0.
    val status: Int = when {
        !showStatus -> 0
        purchased -> R.drawable.ic_status_purchased
        rental == ComicEpisode.EpisodeRental.FREE -> R.drawable.ic_status_free
        rental == ComicEpisode.EpisodeRental.COIN -> R.drawable.ic_coin
        rental == ComicEpisode.EpisodeRental.TICKET -> R.drawable.ic_status_ticket
        else -> 0
    }
    // A resource id of 0 means no drawable, so the left, top and bottom icons are always cleared.
    view.setCompoundDrawablesWithIntrinsicBounds(0, 0, status, 0)
}
