/*
 * Converts a profile between a JSON object and a Profile value, mapping the snake_case keys age,
 * gender, favorite_comic_categories and favorite_news_categories to four properties. When reading,
 * it matches each key against a prebuilt option table and passes the value to the adapter for its
 * type. It builds the Profile only after the object closes. When writing, it emits the same four
 * keys in a fixed order. The delegate adapters are looked up once from the Moshi instance at
 * construction and reused in both directions.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import app.user.Gender

class ProfileJsonAdapter(moshi: Moshi) : JsonAdapter<Profile>() {
    /**
     * The position of each name here is the index selectName returns, so this list must stay in
     * step with branches 0 to 3 in fromJson.
     */
    val options = Options.of("age",
            "gender",
            "favorite_comic_categories",
            "favorite_news_categories")

    val ageAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "age")

    val genderAdapter: JsonAdapter<Gender> = moshi.adapter(Gender::class.java,
            emptySet(), "gender")

    /**
     * One list adapter serves both category fields, since both are lists of strings.
     */
    val favoriteCategoriesAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "favoriteComicCategories")

    override fun fromJson(reader: JsonReader): Profile {
        reader.beginObject()
        var age: Int? = null
        var gender: Gender? = null
        var favoriteComicCategories: List<String>? = null
        var favoriteNewsCategories: List<String>? = null

        // Keys may come in any order, and a key seen twice keeps its last value, so
        // {"age":3,"age":5} gives age 5.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null is rejected here at once, while an absent key is caught
                // only after the loop.
                0 -> age = ageAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("age", "age", reader)
                1 -> gender = genderAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("gender", "gender", reader)
                2 -> favoriteComicCategories = favoriteCategoriesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("favoriteComicCategories",
                                "favorite_comic_categories", reader)
                3 -> favoriteNewsCategories = favoriteCategoriesAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("favoriteNewsCategories",
                                "favorite_news_categories", reader)
                -1 -> {
                    // selectName leaves an unmatched name unread, so the name and then its value
                    // are both skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Profile(age ?: throw Util.missingProperty("age", "age", reader),
                gender ?: throw Util.missingProperty("gender", "gender", reader),
                favoriteComicCategories ?: throw Util.missingProperty("favoriteComicCategories", "favorite_comic_categories", reader),
                favoriteNewsCategories ?: throw Util.missingProperty("favoriteNewsCategories", "favorite_news_categories", reader))
    }

    override fun toJson(writer: JsonWriter, value: Profile?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("age")
        ageAdapter.toJson(writer, value.age)
        writer.name("gender")
        genderAdapter.toJson(writer, value.gender)
        writer.name("favorite_comic_categories")
        favoriteCategoriesAdapter.toJson(writer, value.favoriteComicCategories)
        writer.name("favorite_news_categories")
        favoriteCategoriesAdapter.toJson(writer, value.favoriteNewsCategories)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Profile)"
}
