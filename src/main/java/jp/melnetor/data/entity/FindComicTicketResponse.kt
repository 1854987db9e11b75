package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * A title's ticket state: usable now, or recovering at recoversAt. Read by
 * FindComicTicketResponseJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class FindComicTicketResponse(
    @Json(name = "usable") val usable: Boolean,
    @Json(name = "recovers_at") val recoversAt: Date? = null
)
