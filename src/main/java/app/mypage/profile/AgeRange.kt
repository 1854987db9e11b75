package app.mypage.profile

import androidx.annotation.StringRes
import jp.melnetor.R

/** The age ranges that the profile offers; a profile holds the range's [age]. */
enum class AgeRange(val age: Int, @StringRes val labelRes: Int) {
    TEENS(10, R.string.age_10s),
    TWENTIES(20, R.string.age_20s),
    THIRTIES(30, R.string.age_30s),
    FORTIES(40, R.string.age_40s),
    FIFTIES(50, R.string.age_50s),
    SIXTIES(60, R.string.age_60s),
}
