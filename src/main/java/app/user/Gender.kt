package app.user

import rf.j_2

/**
 * value must stay equal to the j_2 name of each constant.
 */
enum class Gender(val value: String) {

    @j_2(name = "man")
    MAN("man"),

    @j_2(name = "woman")
    WOMAN("woman"),

    @j_2(name = "other")
    OTHER("other"),

    @j_2(name = "no_answer")
    NO_ANSWER("no_answer");
}
