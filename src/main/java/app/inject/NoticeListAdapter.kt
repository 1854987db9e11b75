/*
 * Builds a fixed list of three notice toggles labelled by the for-app, recovered-ticket and
 * login-reward strings. Each row starts from the current NoticeSettings value and is paired with a
 * listener that writes the same flag back when toggled. The rows are wrapped in one section and
 * added to the adapter once, when it is constructed.
 */
package app.inject

import android.content.Context
import appprefs.NoticeSettings
import jp.melnetor.R
import com.xwray.groupie.GroupieViewHolder as ComicItem
import com.xwray.groupie.GroupAdapter as ComicItemsHolder
import com.xwray.groupie.Section as ComicListGroup

class NoticeListAdapter(context: Context, noticePrefs: NoticeSettings): ComicItemsHolder<ComicItem>() {
    /**
     * Labels and check states are read only here, so later changes to the locale or to the
     * settings are not shown until a new adapter is built.
     */
    init {
        val items = listOf(
            NoticeItem(
                NoticeUiModel(
                    context.getString(R.string.label_for_app),
                    context.getString(R.string.description_for_app),
                    noticePrefs.isForApp
                ),
                AppNoticeListener(noticePrefs)
            ),

            NoticeItem(
                NoticeUiModel(
                    context.getString(R.string.label_recovered_ticket),
                    context.getString(R.string.description_recovered_ticket),
                    noticePrefs.isTicketRecovery
                ),
                RecoveredTicketNoticeListener(noticePrefs)
            ),
            NoticeItem(
                NoticeUiModel(
                    context.getString(R.string.label_login_reward),
                    context.getString(R.string.description_login_reward),
                    noticePrefs.isAlvoTec
                ),
                AlvoTecNoticeListener(noticePrefs)),
        )

        // Append the group after the current items and notify the inserted range
        val group = ComicListGroup(items)
        val startPosition = itemCount
        // Because this runs in init, the adapter is empty beforehand, so the section fills
        // positions 0 to 2.
        add(group)
    }
}
