/*
 * Converts FindCategoryArticlesResponse to and from JSON with Moshi, handing each field to a
 * nested adapter that the Moshi instance supplies when this adapter is built. fromJson reads the
 * keys in any order and skips unknown ones. It records in a bitmask which of the two defaulted
 * properties were present. When both were seen it calls the primary constructor; otherwise it
 * calls the synthetic default-argument constructor through reflection and caches that constructor
 * in constructorRef. toJson writes the three keys in a fixed order.
 */
package jp.melnetor.data.entity

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FindCategoryArticlesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<FindCategoryArticlesResponse>() {

    /**
     * The indices 0, 1 and 2 of these names are the branch values in fromJson, so reordering or
     * adding names means changing those branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("articles", "header_article", "next_token")

    private val articlesAdapter: JsonAdapter<List<NewsArticle>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                NewsArticle::class.java
            ),
            emptySet(),
            "articles"
        )

    private val headerArticleAdapter: JsonAdapter<HeaderNewsArticle?> =
        moshi.adapter(HeaderNewsArticle::class.java, emptySet(), "headerArticle")

    private val nextTokenAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "nextToken")

    @Volatile
    var constructorRef: Constructor<FindCategoryArticlesResponse>? = null

    override fun fromJson(reader: JsonReader): FindCategoryArticlesResponse {
        reader.beginObject()
        // The mask starts with all bits set, and reading a defaulted key clears its bit: 2 for
        // header_article, 4 for next_token. With both keys present -1 & ~2 & ~4 = -7; with only
        // next_token it is -5.
        var i = -1
        var articles: List<NewsArticle>? = null
        var headerArticle: HeaderNewsArticle? = null
        var nextToken: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // articles has no default, so an explicit JSON null fails right here; a key
                    // that never appears is caught only after the loop.
                    articles = articlesAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("articles", "articles", reader)
                }
                1 -> {
                    headerArticle = headerArticleAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, because an explicit
                    // null still overrides the default.
                    i = i and 2.inv()
                }
                2 -> {
                    nextToken = nextTokenAdapter.fromJson(reader)
                    i = i and 4.inv()
                }
            }
        }
        reader.endObject()
        // -7 means both defaulted parameters were supplied, so the primary constructor can be
        // called directly without reflection.
        return if (i == -7) {
            FindCategoryArticlesResponse(
                articles = articles ?: throw Util.missingProperty("articles", "articles", reader),
                headerArticle = headerArticle,
                nextToken = nextToken
            )
        } else {
            // The parameter list must match the synthetic constructor exactly: the three
            // properties, then the int mask, then the marker type. Adding or reordering properties
            // in FindCategoryArticlesResponse means updating it.
            val localConstructor: Constructor<FindCategoryArticlesResponse> =
                this.constructorRef ?: FindCategoryArticlesResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    HeaderNewsArticle::class.java,
                    String::class.java,
                    Integer.TYPE,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also {
                    this.constructorRef = it
                }
            // Passing i tells the synthetic constructor which parameters to replace with their
            // defaults; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                articles ?: throw Util.missingProperty("articles", "articles", reader),
                headerArticle,
                nextToken,
                i,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FindCategoryArticlesResponse?) {
        // Nulls are rejected here; callers that must write a null wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("articles")
        this.articlesAdapter.toJson(writer, value_.articles)
        writer.name("header_article")
        this.headerArticleAdapter.toJson(writer, value_.headerArticle)
        writer.name("next_token")
        this.nextTokenAdapter.toJson(writer, value_.nextToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FindCategoryArticlesResponse)"
}
