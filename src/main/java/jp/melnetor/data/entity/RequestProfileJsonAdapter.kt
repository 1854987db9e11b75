/*
 * Reads and writes RequestProfile as a JSON object with four optional fields. fromJson records
 * each field it meets by clearing that field's bit in mask0. It uses the plain constructor only
 * when all four fields appeared; otherwise it calls a cached default-aware constructor so that
 * absent fields take their declared defaults. The two category lists share one List<String>
 * adapter, and toJson writes all four names in a fixed order.
 */
package jp.melnetor.data.entity

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.user.Gender

class RequestProfileJsonAdapter(moshi: Moshi) : JsonAdapter<RequestProfile>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("age", "gender", "favorite_comic_categories",
      "favorite_news_categories")

  /**
   * Int::class.javaObjectType requests the boxed Integer adapter, so a JSON null gives a null age
   * instead of an error.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "age")

  private val genderAdapter: JsonAdapter<Gender?> = moshi.adapter(Gender::class.java, emptySet(),
      "gender")

  /**
   * Serves both favorite_comic_categories and favorite_news_categories.
   */
  private val stringListAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "favoriteComicCategories")

  @Volatile
  private var constructorRef: Constructor<RequestProfile>? = null

  override fun fromJson(reader: JsonReader): RequestProfile {
    // A cleared bit marks a defaulted parameter that was present in the JSON
    var mask0: Int = -1
    var age: Int? = null
    var gender: Gender? = null
    var favoriteComicCategories: List<String>? = null
    var favoriteNewsCategories: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Each field present in the JSON clears its own bit even when its value is null, so an
          // explicit null still counts as supplied.
          age = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          gender = genderAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          favoriteComicCategories = stringListAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          favoriteNewsCategories = stringListAdapter.fromJson(reader)
          // Bits 0 to 3 follow constructor order (age, gender, comic list, news list), and here
          // bit 3 is cleared.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 is -1 with the low four bits cleared, reached only when all four names appeared.
    // For example, {"age":20} leaves mask0 at 0xfffffffe, so bits 1 to 3 stay set and gender and
    // both lists fall back to their defaults.
    return if (mask0 == 0xfffffff0.toInt()) {
      RequestProfile(
          age = age,
          gender = gender,
          favoriteComicCategories = favoriteComicCategories,
          favoriteNewsCategories = favoriteNewsCategories
      )
    } else {
      // The parameter types must match RequestProfile's default-aware constructor: the four
      // property types, then the Int mask and the marker class. A mismatch throws
      // NoSuchMethodException on first use.
      val localConstructor: Constructor<RequestProfile> = this.constructorRef ?:
          RequestProfile::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          Gender::class.java, List::class.java, List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // With the null defaults declared in RequestProfile, both branches yield equal values; this
      // path is what applies a non-null default if one is introduced.
      localConstructor.newInstance(
          age,
          gender,
          favoriteComicCategories,
          favoriteNewsCategories,
          mask0,
          null
      )
    }
  }

  /**
   * Every name is written even when its value is null, leaving null handling to the writer and the
   * field adapters.
   */
  override fun toJson(writer: JsonWriter, value_: RequestProfile?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("age")
    nullableIntAdapter.toJson(writer, value_.age)
    writer.name("gender")
    genderAdapter.toJson(writer, value_.gender)
    writer.name("favorite_comic_categories")
    stringListAdapter.toJson(writer, value_.favoriteComicCategories)
    writer.name("favorite_news_categories")
    stringListAdapter.toJson(writer, value_.favoriteNewsCategories)
    writer.endObject()
  }

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("RequestProfile").append(')')
  }
}
