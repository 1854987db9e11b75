/*
 * Converts FindAnnouncementsResponse to and from a JSON object with "announcements" and
 * "next_token" keys. fromJson reads the object once, matches each key against options by index and
 * hands the value to one of two adapters fetched from moshi at construction. toJson writes both
 * keys back in the same order as options.
 */
package jp.melnetor.data.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FindAnnouncementsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FindAnnouncementsResponse>() {

    /**
     * Each string's position is its branch number in fromJson's when: 0 is announcements and 1 is
     * next_token, so reordering this list without the branches would swap the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("announcements", "next_token")

    /**
     * Types.newParameterizedType builds List<Announcement> at runtime, so moshi supplies an
     * adapter that reads each element as an Announcement; List::class.java alone would lose the
     * element type.
     */
    private val listAnnouncementAdapter: JsonAdapter<List<Announcement>> = moshi.adapter(Types.newParameterizedType(List::class.java, Announcement::class.java), emptySet(), "items")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "nextToken")

    override fun toString(): String = "GeneratedJsonAdapter(FindAnnouncementsResponse)"

    override fun fromJson(reader: JsonReader): FindAnnouncementsResponse {
        var items: List<Announcement>? = null
        var nextToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for announcements throws here at once, while an absent key is caught
                // only after endObject.
                0 -> items = listAnnouncementAdapter.fromJson(reader) ?: throw Util.unexpectedNull("items", "announcements", reader)
                // next_token may be null or absent; both leave nextToken null, so the last page
                // reads the same either way.
                1 -> nextToken = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FindAnnouncementsResponse(
            items = items ?: throw Util.missingProperty("items", "announcements", reader),
            nextToken = nextToken
        )
    }

    override fun toJson(writer: JsonWriter, value_: FindAnnouncementsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("announcements")
        listAnnouncementAdapter.toJson(writer, value_.items)
        // A null nextToken goes through the nullable adapter as JSON null; whether the name is
        // kept depends on the writer's serializeNulls setting.
        writer.name("next_token")
        nullableStringAdapter.toJson(writer, value_.nextToken)
        writer.endObject()
    }
}
