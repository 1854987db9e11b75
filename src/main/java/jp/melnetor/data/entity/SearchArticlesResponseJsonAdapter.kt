/*
 * Converts SearchArticlesResponse to and from JSON, treating articles as required and next_token
 * as optional. fromJson skips unknown names, fails on a null or missing articles list, and marks
 * the presence of next_token in mask0. That mask chooses between the plain constructor and a
 * cached reflective one that fills in the default. Each element is parsed by whatever adapter
 * Moshi supplies for NewsArticle.
 */
package jp.melnetor.data.entity

import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SearchArticlesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<SearchArticlesResponse>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("articles", "next_token")

  /**
   * Built from a parameterized List<NewsArticle> type, so each element goes through the
   * NewsArticle adapter.
   */
  private val articlesAdapter: JsonAdapter<List<NewsArticle>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewsArticle::class.java),
      emptySet(), "articles")

  private val nextTokenAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nextToken")

  @Volatile
  private var constructorRef: Constructor<SearchArticlesResponse>? = null

  override fun fromJson(reader: JsonReader): SearchArticlesResponse {
    // A cleared bit marks a defaulted parameter that was present in the JSON
    var mask0: Int = -1
    var articles: List<NewsArticle>? = null
    var nextToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null list fails immediately, while an empty array is accepted as an empty
        // list.
        0 -> articles = articlesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("articles",
            "articles", reader)
        1 -> {
          nextToken = nextTokenAdapter.fromJson(reader)
          // Clears bit 1, the position of nextToken in the constructor, turning -1 into
          // 0xfffffffd.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // True only when next_token appeared. For example, {"articles":[]} leaves mask0 at -1, so the
    // reflective path runs with bit 1 set and nextToken takes its default.
    return if (mask0 == 0xfffffffd.toInt()) {
      SearchArticlesResponse(
          articles = articles ?: throw Util.missingProperty("articles", "articles", reader),
          nextToken = nextToken
      )
    } else {
      // Cached after the first lookup, so later responses without next_token reuse it instead of
      // repeating the reflective search.
      val localConstructor: Constructor<SearchArticlesResponse> = this.constructorRef ?:
          SearchArticlesResponse::class.java.getDeclaredConstructor(List::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          articles ?: throw Util.missingProperty("articles", "articles", reader),
          nextToken,
          mask0,
          null
      )
    }
  }

  /**
   * articles is written before next_token, and both names are emitted for any non-null value.
   */
  override fun toJson(writer: JsonWriter, value_: SearchArticlesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("articles")
    articlesAdapter.toJson(writer, value_.articles)
    writer.name("next_token")
    nextTokenAdapter.toJson(writer, value_.nextToken)
    writer.endObject()
  }

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("SearchArticlesResponse").append(')')
  }
}
