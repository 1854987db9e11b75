/*
 * Moshi adapter that converts between a JSON object and FindArticleResponse, mapping snake_case
 * keys onto its properties. At construction it asks Moshi for one delegate adapter per value type
 * and reuses each for every property of that type. fromJson gathers values in any key order, then
 * either calls the primary constructor or, when some optional keys were absent, calls the Kotlin
 * default-arguments constructor (found by reflection and cached) with a bitmask. toJson writes all
 * sixteen keys in a fixed order.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Date

class FindArticleResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FindArticleResponse>() {
  /**
   * selectName returns the position of a key in this list, so the order here must match the branch
   * numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "referenced_from", "title", "image_url", "news_site_id", "category_id", "description",
      "content", "published_at", "url", "favorite_count", "canonical_url", "analytics",
      "relational_articles", "sponsored_links", "pr_article")

  /**
   * Shared by id, newsSiteId and favoriteCount; it reads a non-null Int, so an explicit JSON null
   * comes back as null and is rejected in fromJson.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "id")

  /**
   * Reused for every required String property, not just referencedFrom.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "referencedFrom")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java,
      emptySet(), "publishedAt")

  /**
   * Serves both canonicalUrl and analytics, the only String properties allowed to hold null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "canonicalUrl")

  private val relationalArticlesAdapter:
      JsonAdapter<List<FindArticleResponseRelationalArticles>> = moshi.adapter(Types.newParameterizedType(List::class.java, FindArticleResponseRelationalArticles::class.java),
      emptySet(), "relationalArticles")

  private val sponsoredLinksAdapter: JsonAdapter<List<FindArticleResponseSponsoredLinks>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, FindArticleResponseSponsoredLinks::class.java),
      emptySet(), "sponsoredLinks")

  private val prArticleAdapter: JsonAdapter<FindArticleResponsePrArticle> =
      moshi.adapter(FindArticleResponsePrArticle::class.java, emptySet(), "prArticle")

  /**
   * Lookup of the default-arguments constructor is costly, so it is done at most once per thread
   * race and kept here; concurrent first calls may each look it up, and the last write wins.
   */
  @Volatile
  private var constructorRef: Constructor<FindArticleResponse>? = null

  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("FindArticleResponse").append(')')
  }

  /**
   * A key that appears twice overwrites the earlier value. Required keys fail on explicit null
   * here and on absence after the loop.
   */
  override fun fromJson(reader: JsonReader): FindArticleResponse {
    var id: Int? = null
    var referencedFrom: String? = null
    var title: String? = null
    var imageUrl: String? = null
    var newsSiteId: Int? = null
    var categoryId: String? = null
    var description: String? = null
    var content: String? = null
    var publishedAt: Date? = null
    var url: String? = null
    var favoriteCount: Int? = null
    var canonicalUrl: String? = null
    var analytics: String? = null
    var relationalArticles: List<FindArticleResponseRelationalArticles>? = null
    var sponsoredLinks: List<FindArticleResponseSponsoredLinks>? = null
    var prArticle: FindArticleResponsePrArticle? = null
    // Starts with every bit set; bits 11 to 15 stand for the five optional properties, and a set
    // bit tells the default-arguments constructor to use that parameter's default.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Throws as soon as a required key carries null, before the rest of the object is read.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)

        1 -> referencedFrom = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "referencedFrom", "referenced_from", reader)

        2 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
            "title", reader)

        3 -> imageUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageUrl",
            "image_url", reader)

        4 -> newsSiteId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newsSiteId",
            "news_site_id", reader)

        5 -> categoryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId",
            "category_id", reader)

        6 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)

        7 -> content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)

        8 -> publishedAt = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("publishedAt",
            "published_at", reader)

        9 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
            reader)

        10 -> favoriteCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("favoriteCount",
            "favorite_count", reader)

        // Optional keys clear their bit even when the JSON value is null, so an explicit null is
        // passed through instead of the default.
        11 -> {
          canonicalUrl = nullableStringAdapter.fromJson(reader)
          // -2049 is every bit except bit 11 (2048); the following branches clear bits 12 to 15
          // the same way.
          mask = mask and -2049
        }

        12 -> {
          analytics = nullableStringAdapter.fromJson(reader)
          mask = mask and -4097
        }

        13 -> {
          relationalArticles = relationalArticlesAdapter.fromJson(reader)
          mask = mask and -8193
        }

        14 -> {
          sponsoredLinks = sponsoredLinksAdapter.fromJson(reader)
          mask = mask and -16385
        }

        15 -> {
          prArticle = prArticleAdapter.fromJson(reader)
          mask = mask and -32769
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including nested objects or arrays, so the next
          // hasNext sees the following key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All optional fields were present: use the primary constructor
    if (mask == -63489) {
      return FindArticleResponse(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          referencedFrom = referencedFrom ?: throw Util.missingProperty("referencedFrom",
              "referenced_from", reader),
          title = title ?: throw Util.missingProperty("title", "title", reader),
          imageUrl = imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
          newsSiteId = newsSiteId ?: throw Util.missingProperty("newsSiteId", "news_site_id",
              reader),
          categoryId = categoryId ?: throw Util.missingProperty("categoryId", "category_id",
              reader),
          description = description ?: throw Util.missingProperty("description", "description",
              reader),
          content = content ?: throw Util.missingProperty("content", "content", reader),
          publishedAt = publishedAt ?: throw Util.missingProperty("publishedAt", "published_at",
              reader),
          url = url ?: throw Util.missingProperty("url", "url", reader),
          favoriteCount = favoriteCount ?: throw Util.missingProperty("favoriteCount",
              "favorite_count", reader),
          canonicalUrl = canonicalUrl,
          analytics = analytics,
          relationalArticles = relationalArticles,
          sponsoredLinks = sponsoredLinks,
          prArticle = prArticle
      )
    } else {
      // Parameter types must match the synthetic constructor exactly: the sixteen properties, then
      // an Int bitmask, then the marker type.
      val localConstructor: Constructor<FindArticleResponse> = this.constructorRef
          ?: FindArticleResponse::class.java.getDeclaredConstructor(Int::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.java, String::class.java, String::class.java,
              String::class.java, Date::class.java, String::class.java, Int::class.java, String::class.java,
              String::class.java, List::class.java, List::class.java,
              FindArticleResponsePrArticle::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      // Absent optional values are passed as null; their set mask bits make the constructor
      // substitute the declared defaults.
      return localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          referencedFrom ?: throw Util.missingProperty("referencedFrom", "referenced_from",
              reader),
          title ?: throw Util.missingProperty("title", "title", reader),
          imageUrl ?: throw Util.missingProperty("imageUrl", "image_url", reader),
          newsSiteId ?: throw Util.missingProperty("newsSiteId", "news_site_id", reader),
          categoryId ?: throw Util.missingProperty("categoryId", "category_id", reader),
          description ?: throw Util.missingProperty("description", "description", reader),
          content ?: throw Util.missingProperty("content", "content", reader),
          publishedAt ?: throw Util.missingProperty("publishedAt", "published_at", reader),
          url ?: throw Util.missingProperty("url", "url", reader),
          favoriteCount ?: throw Util.missingProperty("favoriteCount", "favorite_count",
              reader),
          canonicalUrl,
          analytics,
          relationalArticles,
          sponsoredLinks,
          prArticle,
          mask,
          /* DefaultConstructorMarker */ null)
    }
  }

  /**
   * Null input throws instead of writing JSON null, so callers needing that must wrap the adapter
   * with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value_: FindArticleResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, each through the delegate chosen for
    // its type.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("referenced_from")
    stringAdapter.toJson(writer, value_.referencedFrom)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("image_url")
    stringAdapter.toJson(writer, value_.imageUrl)
    writer.name("news_site_id")
    intAdapter.toJson(writer, value_.newsSiteId)
    writer.name("category_id")
    stringAdapter.toJson(writer, value_.categoryId)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("published_at")
    dateAdapter.toJson(writer, value_.publishedAt)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("favorite_count")
    intAdapter.toJson(writer, value_.favoriteCount)
    writer.name("canonical_url")
    // Nullable properties are handed to their adapters as-is; whether a null value ends up in the
    // output is left to the delegate and writer.
    nullableStringAdapter.toJson(writer, value_.canonicalUrl)
    writer.name("analytics")
    nullableStringAdapter.toJson(writer, value_.analytics)
    writer.name("relational_articles")
    relationalArticlesAdapter.toJson(writer, value_.relationalArticles)
    writer.name("sponsored_links")
    sponsoredLinksAdapter.toJson(writer, value_.sponsoredLinks)
    writer.name("pr_article")
    prArticleAdapter.toJson(writer, value_.prArticle)
    writer.endObject()
  }
}
