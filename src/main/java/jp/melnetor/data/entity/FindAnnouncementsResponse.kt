package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One page of announcements; nextToken asks for the next page and is absent on the last one.
 */
@JsonClass(generateAdapter = true)
data class FindAnnouncementsResponse(
    @Json(name = "announcements") val items: List<Announcement>,
    @Json(name = "next_token") val nextToken: String? = null
)
