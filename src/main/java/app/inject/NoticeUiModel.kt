package app.inject

/**
 * Data class equality drives NoticeItem.isSameItem; isCheck seeds the toggle.
 */
data class NoticeUiModel(val title: String, val description: String, val isCheck: Boolean)
