package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One section of the comic top screen: a feature's title, its path and its titles.
 */
@JsonClass(generateAdapter = true)
data class ComicFeature(
    @Json(name = "title") val title: String,
    @Json(name = "feature_path") val featurePath: String,
    @Json(name = "titles") val titles: List<ComicTitle>
)
