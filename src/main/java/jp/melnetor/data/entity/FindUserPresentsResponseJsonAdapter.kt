/*
 * Converts FindUserPresentsResponse to and from a JSON object with keys "presents" and
 * "next_token", passing each value to a Moshi adapter that is looked up once when this adapter is
 * built. fromJson reads the object in a single pass, skips unknown keys and then builds the result
 * in one of two ways. If next_token appeared, it calls the normal constructor. If it did not, it
 * calls a constructor found by reflection, so the class's own default for nextToken applies. That
 * constructor is cached in a field shared by all calls, and toJson always writes both keys in a
 * fixed order.
 */
package jp.melnetor.data.entity

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FindUserPresentsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FindUserPresentsResponse>() {

    /**
     * selectName returns 0 for "presents" and 1 for "next_token", which matches the when branches
     * in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("presents",
        "next_token")

    private val presentsAdapter: JsonAdapter<List<Present>> =
        moshi.adapter<List<Present>>(Types.newParameterizedType(List::class.java,
                Present::class.java), emptySet(), "presents")

    private val nextTokenAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "nextToken")

    /**
     * The constructor is looked up on the first read that lacks next_token and reused after that;
     * volatile lets other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<FindUserPresentsResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(FindUserPresentsResponse)"
    }

    override fun fromJson(reader: JsonReader): FindUserPresentsResponse = reader.run {
        var presents: List<Present>? = null
        var nextToken: String? = null
      // Holds one bit per constructor parameter and starts with every bit set; a cleared bit means
      // the value came from JSON. Only bit 1 (nextToken) is ever cleared, because presents is
      // required.
      var mask0 = -1

        beginObject()
        while (hasNext()) {
            when (selectName(options)) {
                0 -> {
                    // An explicit JSON null fails here with unexpectedNull; an absent key is only
                    // caught after the loop, with missingProperty.
                    presents = presentsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("presents",
                        "presents", reader)
                }
                1 -> {
                    nextToken = nextTokenAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // replaces the default. Example: -1 (0xffffffff) and 0xfffffffd gives
                    // 0xfffffffd.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    skipName()
                    skipValue()
                }
            }
        }
        endObject()
        // The mask equals 0xfffffffd only when next_token was read, so every argument is known and
        // the normal constructor is enough.
        if (mask0 == 0xfffffffd.toInt()) {
            return FindUserPresentsResponse(
              presents ?: throw Util.missingProperty("presents", "presents", reader),
              nextToken
            )
        } else {
            // The signature is (List, String, int mask, marker); the synthetic constructor applies
            // the default for each parameter whose mask bit is still set, which here is nextToken.
            val localConstructor: Constructor<FindUserPresentsResponse> =
                this@FindUserPresentsResponseJsonAdapter.constructorRef ?:
                    FindUserPresentsResponse::class.java.getDeclaredConstructor(List::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also {
                  this@FindUserPresentsResponseJsonAdapter.constructorRef = it
              }
            return localConstructor.newInstance(
                presents ?: throw Util.missingProperty("presents", "presents", reader),
                nextToken,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FindUserPresentsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.run {
            beginObject()
            name("presents")
            presentsAdapter.toJson(writer, value_.presents)
            name("next_token")
            nextTokenAdapter.toJson(writer, value_.nextToken)
            endObject()
        }
    }
}
