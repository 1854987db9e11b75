package app.mypage.profile

import androidx.annotation.StringRes
import app.user.Gender
import jp.melnetor.R

/** The label of each gender that a profile can hold, by the gender's code. */
enum class GenderOption(val code: String, @StringRes val labelRes: Int) {
    MAN("man", R.string.gender_man),
    WOMAN("woman", R.string.gender_woman),
    OTHER("other", R.string.gender_other),
    NO_ANSWER("no_answer", R.string.gender_no_answer),
}

/** The profile screen's name for the gender's [Gender.value]. */
val Gender.code: String get() = value
