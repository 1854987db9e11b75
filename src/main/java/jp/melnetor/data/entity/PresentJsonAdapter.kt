/*
 * Converts between JSON objects and Present values for Moshi. fromJson reads keys in any order
 * into nullable locals, throwing on an explicit null, and constructs the Present only after
 * endObject. At that point it reports the first key that never appeared. toJson emits all five
 * keys in a fixed order, using delegate adapters obtained once from the supplied Moshi instance.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

public class PresentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Present>() {
  /**
   * Index positions 0 to 4 in this table are what the when branches in fromJson match on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "type",
      "contents", "expires_at", "is_received")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * This adapter has no date handling of its own, so whatever Date adapter the supplied Moshi
   * returns decides how expires_at is parsed and written.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java, emptySet(),
      "expiresAt")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isReceived")

  public override fun fromJson(reader: JsonReader): Present {
    var id: Int? = null
    var type: String? = null
    var contents: String? = null
    var expiresAt: Date? = null
    var isReceived: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"is_received":true,"x":0}, the first key selects 4 and "x" returns -1 and is skipped
      // with its value. Duplicate keys keep the last value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = intAdapter.fromJson(reader)
          // A key present with a null value fails here, distinct from the missing-key error thrown
          // after the loop.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          type = stringAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
        }
        2 -> {
          contents = stringAdapter.fromJson(reader)
          if (contents == null) {
            throw Util.unexpectedNull("contents", "contents", reader)
          }
        }
        3 -> {
          expiresAt = dateAdapter.fromJson(reader)
          if (expiresAt == null) {
            throw Util.unexpectedNull("expiresAt", "expires_at", reader)
          }
        }
        4 -> {
          isReceived = booleanAdapter.fromJson(reader)
          if (isReceived == null) {
            throw Util.unexpectedNull("isReceived", "is_received", reader)
          }
        }
      }
    }
    reader.endObject()
    // If is_received never appeared, every earlier property still passes and only the last elvis
    // throws, naming is_received.
    return Present(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        contents = contents ?: throw Util.missingProperty("contents", "contents", reader),
        expiresAt = expiresAt ?: throw Util.missingProperty("expiresAt", "expires_at", reader),
        isReceived = isReceived ?: throw Util.missingProperty("isReceived", "is_received",
            reader))
  }

  public override fun toJson(writer: JsonWriter, value: Present?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output key order is always the same, independent of the order in which keys were read.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("contents")
    stringAdapter.toJson(writer, value.contents)
    writer.name("expires_at")
    dateAdapter.toJson(writer, value.expiresAt)
    writer.name("is_received")
    booleanAdapter.toJson(writer, value.isReceived)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(Present)"
}
