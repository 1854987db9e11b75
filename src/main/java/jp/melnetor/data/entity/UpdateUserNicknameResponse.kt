/*
 * Models a JSON object with one required, non-null nickname string.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateUserNicknameResponse(
    @Json(name = "nickname")
    val nickname: String
)
