/*
 * Converts FindPurchaseHistoriesResponse to and from JSON, delegating the list and the token to
 * adapters built once from the given Moshi instance. fromJson walks the object's keys and records
 * in a bit mask which defaulted fields arrived. That mask then picks the plain constructor or the
 * synthetic one that fills in defaults. toJson writes both names in a fixed order.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FindPurchaseHistoriesResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FindPurchaseHistoriesResponse>() {
    /**
     * selectName returns the position in this list: 0 for purchase_histories, 1 for next_token,
     * and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("purchase_histories",
        "next_token")

    private val purchaseHistoriesAdapter: JsonAdapter<List<PurchaseHistory>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PurchaseHistory::class.java),
            emptySet(), "purchaseHistories")

    private val nextTokenAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "nextToken")

    @Volatile
    private var cachedConstructor: Constructor<FindPurchaseHistoriesResponse>? = null

    override fun fromJson(reader: JsonReader): FindPurchaseHistoriesResponse {
        reader.beginObject()
        var purchaseHistories: List<PurchaseHistory>? = null
        var nextToken: String? = null
        // Every bit starts set, meaning "use the default". Reading next_token clears bit 1 (value
        // 2), turning -1 into -3.
        var mask1 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    purchaseHistories = purchaseHistoriesAdapter.fromJson(reader)
                    // An explicit JSON null is rejected here. A key that never appears is caught
                    // after the loop instead.
                    if (purchaseHistories == null) {
                        throw Util.unexpectedNull("purchaseHistories", "purchase_histories",
                            reader)
                    }
                }
                1 -> {
                    nextToken = nextTokenAdapter.fromJson(reader)
                    // The mask is cleared even when the token read is null, so an explicit null
                    // overrides the default rather than falling back to it.
                    mask1 = mask1 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -3 means next_token was present, so every argument is known and the ordinary constructor
        // suffices. Otherwise, for example with mask still -1, the synthetic constructor supplies
        // the null default.
        return if (mask1 == -3) {
            if (purchaseHistories == null) {
                throw Util.missingProperty("purchaseHistories", "purchase_histories", reader)
            }
            FindPurchaseHistoriesResponse(
                purchaseHistories = purchaseHistories,
                nextToken = nextToken
            )
        } else {
            // Fields left unset in the mask take their defaults through the synthetic constructor.
            val localConstructor: Constructor<FindPurchaseHistoriesResponse> =
                this.cachedConstructor
                    ?: FindPurchaseHistoriesResponse::class.java.getDeclaredConstructor(
                        List::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { this.cachedConstructor = it }
            // The mask tells the synthetic constructor which arguments to replace with defaults.
            // The trailing null fills its marker parameter.
            localConstructor.newInstance(
                purchaseHistories ?: throw Util.missingProperty("purchaseHistories",
                    "purchase_histories", reader),
                nextToken,
                mask1,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: FindPurchaseHistoriesResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("purchase_histories")
        purchaseHistoriesAdapter.toJson(writer, value.purchaseHistories)
        writer.name("next_token")
        nextTokenAdapter.toJson(writer, value.nextToken)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FindPurchaseHistoriesResponse)"
}
