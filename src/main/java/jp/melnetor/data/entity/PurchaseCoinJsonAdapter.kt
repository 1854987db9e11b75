/*
 * Reads and writes a PurchaseCoin as a one-key JSON object, {"coin_count": n}. fromJson loops over
 * the object's keys, keeps coin_count, discards every other key, and then requires that the count
 * was seen. toJson refuses null and writes the single key.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PurchaseCoinJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseCoin>() {
    val options: Options = Options.of("coin_count")

    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "coinCount")

    override fun fromJson(reader: JsonReader): PurchaseCoin {
        reader.beginObject()
        var coinCount: Int? = null

        // Unknown keys fall to -1 and are skipped, so {"coin_count":5,"extra":1} gives
        // PurchaseCoin(5).
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> coinCount = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("coinCount", "coin_count", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without coin_count, such as {}, throws here rather than defaulting to 0.
        return PurchaseCoin(coinCount ?: throw Util.missingProperty("coinCount", "coin_count", reader))
    }

    override fun toJson(writer: JsonWriter, value: PurchaseCoin?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("coin_count")
        intAdapter.toJson(writer, value.coinCount)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PurchaseCoin)"
}
