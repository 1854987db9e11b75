/*
 * Converts FindComicTicketResponse to and from a JSON object with the keys usable and recovers_at,
 * handing each value to an adapter obtained from the Moshi instance. fromJson tracks which
 * optional arguments were read in a bit mask. If all were read, it calls the primary constructor.
 * Otherwise it calls the constructor that applies defaults, found by reflection and cached after
 * the first lookup. toJson writes both keys in a fixed order.
 */
package jp.melnetor.data.entity

import java.lang.reflect.Constructor
import java.util.Date
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FindComicTicketResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<FindComicTicketResponse>() {
    /**
     * selectName returns an index into this list, so 0 means usable and 1 means recovers_at, while
     * any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "usable",
        "recovers_at"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(
        Boolean::class.java,
        emptySet(), "usable"
    )

    private val dateAdapter: JsonAdapter<Date?> = moshi.adapter<Date?>(Date::class.java, emptySet(), "recoversAt")

    @Volatile
    private var constructorRef: Constructor<FindComicTicketResponse>? = null

    override fun fromJson(reader: JsonReader): FindComicTicketResponse {

        reader.beginObject()
        var usable: Boolean? = null
        var recoversAt: Date? = null
        // Each set bit marks a parameter that still takes its default. Starting at -1 sets them
        // all, and only bit 1, for recoversAt, is ever cleared.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                    continue
                }
                0 -> {
                    // A JSON null for usable is rejected here, while an absent key is caught later
                    // by missingProperty.
                    usable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "usable", "usable", reader
                    )
                }
                1 -> {
                    recoversAt = dateAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }
        reader.endObject()
        // -3 is -1 with bit 1 cleared, meaning recovers_at was read, even if its value was null,
        // so no default is needed.
        if (mask == -3) {
            val usable = usable ?: throw Util.missingProperty("usable", "usable", reader)
            return FindComicTicketResponse(usable, recoversAt)
        }
        // An optional property was absent: use the synthetic constructor that applies defaults.
        val localConstructor = constructorRef ?: FindComicTicketResponse::class.java.getDeclaredConstructor(
            java.lang.Boolean.TYPE, Date::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }
        val result = localConstructor.newInstance(
            usable ?: throw Util.missingProperty("usable", "usable", reader),
            recoversAt,
            mask,
            null
        )
        return result!!
    }

    override fun toJson(writer: JsonWriter, value_: FindComicTicketResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("usable")
        booleanAdapter.toJson(writer, value_.usable)
        writer.name("recovers_at")
        dateAdapter.toJson(writer, value_.recoversAt)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FindComicTicketResponse)"
    }
}
