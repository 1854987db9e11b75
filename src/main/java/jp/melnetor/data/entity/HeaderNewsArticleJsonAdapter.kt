package jp.melnetor.data.entity

import rf.n_2
import rf.q_2
import rf.u_2
import rf.y_2
import tf.b_2

class HeaderNewsArticleJsonAdapter(moshi: y_2) : n_2<HeaderNewsArticle>() {

    /**
     * Option order fixes the indexes matched below: id is 0, image_url 1, caption 2.
     */
    private val options: q_2.a_2 = q_2.a_2.a(
        "id", "image_url", "caption"
    )

    private val intAdapter = moshi.c(Int::class.java, emptySet(), "id")
    /**
     * One String adapter serves both imageUrl and caption.
     */
    private val stringAdapter = moshi.c(String::class.java, emptySet(), "imageUrl")

    override fun toString() = "GeneratedJsonAdapter(HeaderNewsArticle)"

    override fun a(reader: q_2): HeaderNewsArticle {
        reader.b()

        var id: Int? = null
        var imageUrl: String? = null
        var caption: String? = null

        while (reader.p()) {
            // Index -1 assigns no field, so such keys are dropped; a repeated key overwrites the
            // earlier value.
            when (reader.j0(options)) {
                -1 -> {
                    reader.o0()
                    reader.p0()
                }
                // A present key with a null value fails here, while a missing key fails only at
                // construction.
                0 -> id = intAdapter.a(reader) ?: throw b_2.j(
                    "id",
                    "id",
                    reader
                )
                1 -> imageUrl = stringAdapter.a(reader) ?: throw b_2.j(
                    "imageUrl",
                    "image_url",
                    reader
                )
                2 -> caption = stringAdapter.a(reader) ?: throw b_2.j(
                    "caption",
                    "caption",
                    reader
                )
            }
        }
        reader.j()

        return HeaderNewsArticle(
            id = id ?: throw b_2.e("id", "id", reader),
            imageUrl = imageUrl ?: throw b_2.e(
                "imageUrl",
                "image_url",
                reader
            ),
            caption = caption ?: throw b_2.e(
                "caption",
                "caption",
                reader
            )
        )
    }

    override fun d(writer: u_2, value: HeaderNewsArticle?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.y("id")
        intAdapter.d(writer, value.id)
        writer.y("image_url")
        stringAdapter.d(writer, value.imageUrl)
        writer.y("caption")
        stringAdapter.d(writer, value.caption)
        writer.m()
    }
}
