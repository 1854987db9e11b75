/*
 * Converts UpdateUserNicknameResponse to and from JSON with Moshi, using a String adapter for its
 * single field. fromJson reads the object, skipping unknown keys, and builds the result directly,
 * because the one property has no default. toJson writes the same single key back.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.internal.Util

class UpdateUserNicknameResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UpdateUserNicknameResponse>() {

    private val options: JsonReader.Options = JsonReader.Options.of("nickname")

    private val nicknameAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "nickname")

    override fun fromJson(reader: JsonReader): UpdateUserNicknameResponse {
        var nickname: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for nickname is rejected here rather than stored.
                    nickname = nicknameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nickname", "nickname", reader)
                }
            }
        }
        reader.endObject()
        // Reached with nickname still null only if the key was absent, which raises a
        // missing-property error.
        return UpdateUserNicknameResponse(
                nickname = nickname ?: throw Util.missingProperty("nickname", "nickname", reader)
        )
    }

    /**
     * Null input throws; nullSafe is the way to allow null values.
     */
    override fun toJson(writer: JsonWriter, value: UpdateUserNicknameResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nickname")
        nicknameAdapter.toJson(writer, value.nickname)
        writer.endObject()
    }

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("UpdateUserNicknameResponse").append(')')
        }
}
