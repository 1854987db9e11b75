/*
 * One page of presents, with a next_token that is null when the JSON omits it.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FindUserPresentsResponse(
    @Json(name = "presents")
    val presents: List<Present>,
    @Json(name = "next_token")
    val nextToken: String? = null,
)
