package jp.melnetor.data.entity

import java.lang.reflect.Constructor
import java.util.Date
import rf.n_2
import rf.q_2
import rf.u_2
import rf.y_2
import tf.b_2

class FindComicTicketResponseJsonAdapter(moshi: y_2) :
    n_2<FindComicTicketResponse>() {
    private val options: q_2.a_2 = q_2.a_2.a(
        "usable",
        "recovers_at"
    )

    private val booleanAdapter: n_2<Boolean> = moshi.c<Boolean>(
        Boolean::class.java,
        emptySet(), "usable"
    )

    private val dateAdapter: n_2<Date?> = moshi.c<Date?>(Date::class.java, emptySet(), "recoversAt")

    /**
     * Looked up by reflection once and cached. Volatile makes the stored constructor visible to
     * other threads; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<FindComicTicketResponse>? = null

    override fun a(reader: q_2): FindComicTicketResponse {

        reader.b()
        var usable: Boolean? = null
        var recoversAt: Date? = null
        // All bits start set. Reading recovers_at clears bit 1, so -1 and not 2 gives -3.
        var mask = -1
        while (reader.p()) {
            when (reader.j0(options)) {
                -1 -> {
                    // Keys outside options are skipped with their values instead of failing the
                    // parse.
                    reader.o0()
                    reader.p0()
                    continue
                }
                0 -> {
                    usable = booleanAdapter.a(reader) ?: throw b_2.j(
                        "usable", "usable", reader
                    )
                }
                1 -> {
                    recoversAt = dateAdapter.a(reader)
                    // Cleared even for an explicit null, so a sent null replaces the default.
                    mask = mask and 2.inv()
                }
            }
        }
        reader.j()
        // -3 means recovers_at was present, so the plain constructor needs no defaults.
        if (mask == -3) {
            val usable = usable ?: throw b_2.e("usable", "usable", reader)
            return FindComicTicketResponse(usable, recoversAt)
        }
        // An optional property was absent: use the synthetic constructor that applies defaults.
        val localConstructor = constructorRef ?: FindComicTicketResponse::class.java.getDeclaredConstructor(
            java.lang.Boolean.TYPE, Date::class.java, Integer.TYPE, b_2.c
        ).also { constructorRef = it }
        // The mask tells this constructor which arguments to replace with defaults.
        val result = localConstructor.newInstance(
            usable ?: throw b_2.e("usable", "usable", reader),
            recoversAt,
            mask,
            null
        )
        return result!!
    }

    override fun d(writer: u_2, value_: FindComicTicketResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.y("usable")
        booleanAdapter.d(writer, value_.usable)
        writer.y("recovers_at")
        dateAdapter.d(writer, value_.recoversAt)
        writer.m()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FindComicTicketResponse)"
    }
}
