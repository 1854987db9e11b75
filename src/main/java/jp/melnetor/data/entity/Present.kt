package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * The JSON form of expires_at depends on Moshi's Date adapter.
 */
@JsonClass(generateAdapter = true)
data class Present(
  @Json(name = "id") val id: Int,
  @Json(name = "type") val type: String,
  @Json(name = "contents") val contents: String,
  @Json(name = "expires_at") val expiresAt: Date,
  @Json(name = "is_received") val isReceived: Boolean
)
