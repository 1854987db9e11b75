package app.mypage.profile

/** A row of the profile list: what it stands for, its label, and whether the profile holds it. */
data class CheckBoxUiModel(
    val item: ProfileItem,
    val label: String,
    val checked: Boolean
)
