/*
 * Converts a purchase history entry between a five-key JSON object and PurchaseHistory. Reading
 * walks the object's keys, sends each matched value to the adapter for its type and keeps it in a
 * nullable local. Once the object closes, it builds the entry, failing if any key was absent or
 * null. Writing emits the five keys in the same order as the option table. The four delegate
 * adapters come from the Moshi instance at construction, and the string adapter serves both id and
 * description.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.util.Date

class PurchaseHistoryJsonAdapter(moshi: Moshi) : JsonAdapter<PurchaseHistory>() {
    val options: Options = Options.of("id",
            "purchased_at",
            "coin_count",
            "status",
            "description")

    val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Moshi has no built-in adapter for java.util.Date, so the Moshi passed in must have one
     * registered, or this lookup fails when the adapter is constructed.
     */
    val dateAdapter: JsonAdapter<Date> = moshi.adapter(Date::class.java,
            emptySet(), "purchasedAt")

    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "coinCount")

    val statusAdapter: JsonAdapter<PurchaseHistory.PurchaseStatus> = moshi.adapter(PurchaseHistory.PurchaseStatus::class.java,
            emptySet(), "status")

    override fun fromJson(reader: JsonReader): PurchaseHistory {
        reader.beginObject()
        var id: String? = null
        var purchasedAt: Date? = null
        var coinCount: Int? = null
        var status: PurchaseHistory.PurchaseStatus? = null
        var description: String? = null

        while (reader.hasNext()) {
            // Branch numbers are positions in options: 0 is id, 1 is purchased_at, 2 is
            // coin_count, 3 is status and 4 is description.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("id", "id", reader)
                1 -> purchasedAt = dateAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("purchasedAt", "purchased_at", reader)
                2 -> coinCount = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("coinCount", "coin_count", reader)
                3 -> status = statusAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("status", "status", reader)
                4 -> description = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("description", "description", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are checked left to right, so if both id and status are missing, the error
        // names id.
        return PurchaseHistory(id ?: throw Util.missingProperty("id", "id", reader),
                purchasedAt ?: throw Util.missingProperty("purchasedAt", "purchased_at", reader),
                coinCount ?: throw Util.missingProperty("coinCount", "coin_count", reader),
                status ?: throw Util.missingProperty("status", "status", reader),
                description ?: throw Util.missingProperty("description", "description", reader))
    }

    override fun toJson(writer: JsonWriter, value: PurchaseHistory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("purchased_at")
        dateAdapter.toJson(writer, value.purchasedAt)
        writer.name("coin_count")
        intAdapter.toJson(writer, value.coinCount)
        writer.name("status")
        statusAdapter.toJson(writer, value.status)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PurchaseHistory)"
}
