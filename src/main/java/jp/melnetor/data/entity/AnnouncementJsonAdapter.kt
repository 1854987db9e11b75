/*
 * Turns JSON objects into Announcement and back. fromJson matches keys by their index in options,
 * rejects explicit nulls at once, skips unknown keys, and checks for absent keys only after the
 * object closes; toJson always writes id, announced_at and title in that order.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.util.Date

class AnnouncementJsonAdapter(moshi: Moshi) : JsonAdapter<Announcement>() {
  /**
   * Index order here is what the when branches in fromJson rely on: 0 is id, 1 is announced_at, 2
   * is title.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "announced_at", "title")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
      Int::class.java,
      emptySet(), "id"
  )

  /**
   * Date handling comes wholly from the adapter the given Moshi supplies, so its format decides
   * how announced_at is read and written.
   */
  private val dateAdapter: JsonAdapter<Date> = moshi.adapter<Date>(
      Date::class.java,
      emptySet(), "announcedAt"
  )

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
      String::class.java,
      emptySet(), "title"
  )

  override fun fromJson(reader: JsonReader): Announcement {
    var id: Int? = null
    var announcedAt: Date? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader)
          if (id == null) throw unexpectedNull(
              "id", "id", reader
          )
        }
        1 -> {
          announcedAt = dateAdapter.fromJson(reader)
          if (announcedAt == null) throw unexpectedNull(
              "announcedAt", "announced_at", reader
          )
        }
        2 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) throw unexpectedNull(
              "title", "title", reader
          )
        }
        -1 -> {
          // An unknown key such as "body" is dropped along with its value, so extra fields do not
          // fail the parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks catch keys that never appeared: for {"id":1,"title":"x"} the loop ends with
    // announcedAt still null, so missingProperty is thrown for announced_at.
    if (id == null) throw missingProperty("id", "id", reader)
    if (announcedAt == null) throw missingProperty("announcedAt", "announced_at", reader)
    if (title == null) throw missingProperty("title", "title", reader)
    return Announcement(id, announcedAt, title)
  }

  override fun toJson(writer: JsonWriter, value: Announcement?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("announced_at")
    dateAdapter.toJson(writer, value.announcedAt)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.endObject()
  }

  override fun toString() = "GeneratedJsonAdapter(${"Announcement"})"
}
