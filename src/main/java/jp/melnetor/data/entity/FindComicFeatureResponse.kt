package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A feature (a named list of titles) looked up by its path.
 */
@JsonClass(generateAdapter = true)
data class FindComicFeatureResponse(
    @Json(name = "path") val path: String,
    @Json(name = "title") val title: String,
    @Json(name = "titles") val titles: List<ComicTitleWithTags>
)
