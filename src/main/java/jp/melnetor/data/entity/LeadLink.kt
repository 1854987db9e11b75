package jp.melnetor.data.entity

import rf.j_2
import rf.o_2

/**
 * Both fields are required; neither has a default to fall back on.
 */
@o_2(generateAdapter = true)
data class LeadLink(
    @j_2(name = "url") val url: String,
    @j_2(name = "image_url") val imageUrl: String
)
