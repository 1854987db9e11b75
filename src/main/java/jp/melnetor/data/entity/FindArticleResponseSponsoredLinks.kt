package jp.melnetor.data.entity

import com.squareup.moshi.Json

/**
 * A sponsored link shown under the article that FindArticleResponse holds.
 */
data class FindArticleResponseSponsoredLinks(
    @Json(name = "title") val title: String,
    @Json(name = "url") val url: String
)
