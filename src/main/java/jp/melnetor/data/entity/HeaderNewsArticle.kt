package jp.melnetor.data.entity

import rf.j_2
import rf.o_2

/**
 * No field has a default, so the adapter requires every key.
 */
@o_2(generateAdapter = true)
data class HeaderNewsArticle(
    @j_2(name = "id") val id: Int,
    @j_2(name = "image_url") val imageUrl: String,
    @j_2(name = "caption") val caption: String
)
