/*
 * Converts RecommendedComicTitle to and from a JSON object. fromJson walks the object's names
 * once, matching them against the options table, and keeps the last value seen for each name. It
 * then builds the instance in one of two ways: with the plain constructor, or, when title was
 * absent, with a cached reflective constructor that lets title take its default. toJson writes the
 * three names in a fixed order.
 */
package jp.melnetor.data.entity

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RecommendedComicTitleJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendedComicTitle>() {
  /**
   * The indexes 0, 1 and 2 returned by selectName follow this order and select the when branches
   * in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("key", "image_url", "title")

  /**
   * This adapter and nullableStringAdapter come from the same String adapter lookup and differ
   * only in declared nullability; fromJson itself turns a null from stringAdapter into an error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "key")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  @Volatile
  private var constructorRef: Constructor<RecommendedComicTitle>? = null

  override fun fromJson(reader: JsonReader): RecommendedComicTitle {
    // A cleared bit marks a defaulted parameter that was present in the JSON
    var mask0: Int = -1
    var key: String? = null
    var imageUrl: String? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for key fails here with unexpectedNull, while an absent key fails later with
        // missingProperty.
        0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        1 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
            "image_url", reader)
        2 -> {
          title = nullableStringAdapter.fromJson(reader)
          // Clears bit 2, the position of title among the constructor parameters, so -1 becomes
          // 0xfffffffb.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // The values are equal only when title appeared, so every parameter is known. For example,
    // {"key":"a","image_url":"b"} leaves mask0 at -1 and takes the else branch.
    return if (mask0 == 0xfffffffb.toInt()) {
      RecommendedComicTitle(
          key = key ?: throw Util.missingProperty("key", "key", reader),
          imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
          title = title
      )
    } else {
      // Looks up the constructor that takes the three values plus an Int mask and a marker; each
      // set bit in the mask makes Kotlin use that parameter's default.
      val localConstructor: Constructor<RecommendedComicTitle> = this.constructorRef ?:
          RecommendedComicTitle::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // key and image_url are still checked for absence before the call, and the trailing null
      // fills the marker parameter.
      localConstructor.newInstance(
          key ?: throw Util.missingProperty("key", "key", reader),
          imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
          title,
          mask0,
          null
      )
    }
  }

  /**
   * A null title is handed to nullableStringAdapter rather than skipped here.
   */
  override fun toJson(writer: JsonWriter, value_: RecommendedComicTitle?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("key")
    stringAdapter.toJson(writer, value_.key)
    writer.name("image_url")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RecommendedComicTitle").append(')')
  }
}
