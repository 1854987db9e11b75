package jp.melnetor.data.entity

import rf.n_2
import rf.q_2
import rf.u_2
import rf.y_2
import tf.b_2

class LeadLinkJsonAdapter(moshi: y_2) : n_2<LeadLink>() {

    /**
     * Index 0 is url and 1 is image_url; the when branches below rely on this order.
     */
    private val options: q_2.a_2 = q_2.a_2.a(
        "url", "image_url"
    )

    private val stringAdapter = moshi.c(String::class.java, emptySet(), "url")

    override fun toString() = "GeneratedJsonAdapter(LeadLink)"

    override fun a(reader: q_2): LeadLink {
        reader.b()

        var url: String? = null
        var imageUrl: String? = null

        while (reader.p()) {
            // Index -1 stores nothing, and a repeated key keeps its last value.
            when (reader.j0(options)) {
                -1 -> {
                    reader.o0()
                    reader.p0()
                }
                // A null value throws at once, while an absent key throws when LeadLink is built.
                0 -> url = stringAdapter.a(reader) ?: throw b_2.j(
                    "url",
                    "url",
                    reader
                )
                1 -> imageUrl = stringAdapter.a(reader) ?: throw b_2.j(
                    "imageUrl",
                    "image_url",
                    reader
                )
            }
        }
        reader.j()

        return LeadLink(
            url = url ?: throw b_2.e("url", "url", reader),
            imageUrl = imageUrl ?: throw b_2.e("imageUrl", "image_url", reader)
        )
    }

    override fun d(writer: u_2, value: LeadLink?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.y("url")
        stringAdapter.d(writer, value.url)
        writer.y("image_url")
        stringAdapter.d(writer, value.imageUrl)
        writer.m()
    }
}
