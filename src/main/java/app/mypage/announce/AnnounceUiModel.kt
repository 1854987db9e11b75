/*
 * Flattens an Announcement into display values, formatting the announcement date with the
 * YYYYMD_JP pattern so the layout binds ready text.
 */
package app.mypage.announce

import app.reward.DateFormatPattern
import app.reward.format
import jp.melnetor.data.entity.Announcement

data class AnnounceUiModel(
    val id: Int,
    @JvmField val title: String,
    @JvmField val announcedAt: String
) {
    constructor(announce: Announcement) : this(
        announce.id,
        announce.title,
        announce.announcedAt.format(DateFormatPattern.YYYYMD_JP)
    )
}
