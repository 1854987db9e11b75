package app.mypage.profile

import app.user.Gender

/** What a row of the profile list stands for; the view model applies a tap on it to the profile. */
sealed class ProfileItem {
    data class GenderItem(val gender: Gender) : ProfileItem()

    data class AgeItem(val age: Int) : ProfileItem()

    data class CategoryItem(val categoryKey: String) : ProfileItem()
}
