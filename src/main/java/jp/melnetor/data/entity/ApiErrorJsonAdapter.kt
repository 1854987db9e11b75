/*
 * Reads and writes ApiError JSON. Each of the three keys is matched by index, an explicit null
 * throws unexpectedNull immediately, unknown keys are skipped, and once the object is closed any
 * key never seen throws missingProperty. A repeated key simply overwrites the earlier value.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class ApiErrorJsonAdapter(moshi: Moshi) : JsonAdapter<ApiError>() {
  private val options = JsonReader.Options.of("error_code", "message", "system_error_message")

  /**
   * One String adapter is shared by all three fields, as each is a non-null string.
   */
  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "errorCode")

  override fun fromJson(reader: JsonReader): ApiError {
    var errorCode: String? = null
    var message: String? = null
    var systemErrorMessage: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          errorCode = stringAdapter.fromJson(reader)
          if (errorCode == null) {
            // {"error_code":null} fails here, naming both the property errorCode and the JSON key
            // error_code.
            throw unexpectedNull("errorCode", "error_code", reader)
          }
        }
        1 -> {
          message = stringAdapter.fromJson(reader)
          if (message == null) {
            throw unexpectedNull("message", "message", reader)
          }
        }
        2 -> {
          systemErrorMessage = stringAdapter.fromJson(reader)
          if (systemErrorMessage == null) {
            throw unexpectedNull("systemErrorMessage", "system_error_message", reader)
          }
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Example: {"message":"m","system_error_message":"s"} leaves errorCode null after the loop, so
    // it fails here.
    if (errorCode == null) {
      throw missingProperty("errorCode", "error_code", reader)
    }
    if (message == null) throw missingProperty("message", "message", reader)
    if (systemErrorMessage == null) {
      throw missingProperty("systemErrorMessage", "system_error_message", reader)
    }

    // All three are smart-cast to non-null by the checks above.
    return ApiError(
      errorCode = errorCode,
      message = message,
      systemErrorMessage = systemErrorMessage
    )
  }

  override fun toJson(writer: JsonWriter, value: ApiError?) {
    // A null value is rejected; callers writing a nullable ApiError must wrap this adapter with
    // nullSafe().
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("error_code")
    stringAdapter.toJson(writer, value.errorCode)
    writer.name("message")
    stringAdapter.toJson(writer, value.message)
    writer.name("system_error_message")
    stringAdapter.toJson(writer, value.systemErrorMessage)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ApiError)"
}
