/*
 * Reads and writes FindUsableMovieCountResponse as a JSON object with one integer under
 * movie_count. movieCount has no default, so unlike adapters for classes with defaulted fields, no
 * mask or synthetic constructor is needed. The value is required whether it is absent or null:
 * each case throws a different error.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FindUsableMovieCountResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FindUsableMovieCountResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("movie_count")

    private val movieCountAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "movieCount")

    override fun fromJson(reader: JsonReader): FindUsableMovieCountResponse {
        reader.beginObject()
        var movieCount: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // If movie_count appears twice, each read overwrites the previous one and the
                    // last value wins.
                    movieCount = movieCountAdapter.fromJson(reader)
                    if (movieCount == null) {
                        throw Util.unexpectedNull("movieCount", "movie_count", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Reaching here with movieCount still null means the key never appeared, which throws
        // missingProperty.
        return FindUsableMovieCountResponse(
            movieCount = movieCount ?: throw Util.missingProperty("movieCount", "movie_count",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: FindUsableMovieCountResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("movie_count")
        movieCountAdapter.toJson(writer, value.movieCount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FindUsableMovieCountResponse)"
}
