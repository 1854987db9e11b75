/*
 * Converts between JSON objects and NewsArticle values for Moshi. fromJson matches each key
 * against a prebuilt options table and gathers the values into nullable locals. It builds the
 * article only after the object is consumed, so a missing or null field throws. toJson writes the
 * five properties back in a fixed order through the same delegate adapters.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class NewsArticleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NewsArticle>() {
  /**
   * The key order here defines the indexes 0 to 4 that selectName returns in fromJson, so
   * reordering it without changing the when branches would swap fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "image_url",
      "title", "referenced_from", "favorite_count")

  /**
   * One Int adapter from the supplied Moshi serves both id and favorite_count, and one String
   * adapter likewise serves all three text fields.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "imageUrl")

  public override fun fromJson(reader: JsonReader): NewsArticle {
    var id: Int? = null
    var imageUrl: String? = null
    var title: String? = null
    var referencedFrom: String? = null
    var favoriteCount: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For {"id":3,"extra":1}, "id" selects 0 and "extra" gives -1, so that name and its value
      // are skipped. A repeated key lets the later value overwrite the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = intAdapter.fromJson(reader)
          // An explicit JSON null is rejected here at once rather than being treated as an absent
          // key.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          imageUrl = stringAdapter.fromJson(reader)
          if (imageUrl == null) {
            throw Util.unexpectedNull("imageUrl", "image_url", reader)
          }
        }
        2 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
            throw Util.unexpectedNull("title", "title", reader)
          }
        }
        3 -> {
          referencedFrom = stringAdapter.fromJson(reader)
          if (referencedFrom == null) {
            throw Util.unexpectedNull("referencedFrom", "referenced_from", reader)
          }
        }
        4 -> {
          favoriteCount = intAdapter.fromJson(reader)
          if (favoriteCount == null) {
            throw Util.unexpectedNull("favoriteCount", "favorite_count", reader)
          }
        }
      }
    }
    reader.endObject()
    // For input {"id":3} alone, id is set but imageUrl is still null, so construction throws for
    // image_url, the first property that is missing.
    return NewsArticle(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader),
        referencedFrom = referencedFrom ?: throw Util.missingProperty("referencedFrom",
            "referenced_from", reader),
        favoriteCount = favoriteCount ?: throw Util.missingProperty("favoriteCount",
            "favorite_count", reader))
  }

  public override fun toJson(writer: JsonWriter, value: NewsArticle?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("image_url")
    stringAdapter.toJson(writer, value.imageUrl)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("referenced_from")
    stringAdapter.toJson(writer, value.referencedFrom)
    writer.name("favorite_count")
    intAdapter.toJson(writer, value.favoriteCount)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(NewsArticle)"
}
