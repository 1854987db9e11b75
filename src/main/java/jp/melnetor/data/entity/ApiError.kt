/*
 * Error body with three required strings: error_code, message and system_error_message, none
 * nullable.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiError(
    @Json(name = "error_code") val errorCode: String,
    @Json(name = "message") val message: String,
    @Json(name = "system_error_message") val systemErrorMessage: String
)
