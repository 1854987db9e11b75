/*
 * Gender choices; each Moshi Json name matches the constant's value string.
 */
package app.user

import com.squareup.moshi.Json

enum class Gender(val value: String) {

    @Json(name = "man")
    MAN("man"),

    @Json(name = "woman")
    WOMAN("woman"),

    @Json(name = "other")
    OTHER("other"),

    @Json(name = "no_answer")
    NO_ANSWER("no_answer");
}
