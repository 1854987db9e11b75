/*
 * Announcement as sent in JSON; announced_at maps to announcedAt and no field may be null.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class Announcement(
    @Json(name = "id") val id: Int,
    @Json(name = "announced_at") val announcedAt: Date,
    @Json(name = "title") val title: String
)
