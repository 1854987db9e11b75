/*
 * Converts BookshelfComicTitle to and from JSON with one shared String adapter. fromJson fails on
 * an explicit null as soon as it is read, on an absent key only after the object ends, and skips
 * unknown keys; toJson writes key, title and image_url in that order.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class BookshelfComicTitleJsonAdapter(moshi: Moshi) : JsonAdapter<BookshelfComicTitle>() {
  /**
   * Position in this list is the index selectName returns, so 0, 1 and 2 in fromJson mean key,
   * title and image_url.
   */
  private val options = JsonReader.Options.of("key", "title", "image_url")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "key")

  override fun fromJson(reader: JsonReader): BookshelfComicTitle {
    var key: String? = null
    var title: String? = null
    var imageUrl: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          key = stringAdapter.fromJson(reader)
          if (key == null) throw unexpectedNull("key", "key", reader)
        }

        1 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) throw unexpectedNull("title", "title", reader)
        }

        2 -> {
          imageUrl = stringAdapter.fromJson(reader)
          if (imageUrl == null) throw unexpectedNull("imageUrl", "image_url", reader)
        }

        -1 -> {
          // selectName returns -1 for any name not in options; the name and its whole value,
          // nested or not, are skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // An object lacking image_url, like {"key":"k","title":"t"}, passes the loop and throws
    // missingProperty on the third check.
    if (key == null) throw missingProperty("key", "key", reader)
    if (title == null) throw missingProperty("title", "title", reader)
    if (imageUrl == null) throw missingProperty("imageUrl", "image_url", reader)

    return BookshelfComicTitle(key, title, imageUrl)
  }

  override fun toJson(writer: JsonWriter, value: BookshelfComicTitle?) {
    value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("image_url")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(BookshelfComicTitle)"
}
