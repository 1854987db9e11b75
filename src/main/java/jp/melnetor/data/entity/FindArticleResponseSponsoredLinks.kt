package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A sponsored link shown under the article that FindArticleResponse holds.
 */
@JsonClass(generateAdapter = true)
data class FindArticleResponseSponsoredLinks(
    @Json(name = "title") val title: String,
    @Json(name = "url") val url: String
)
