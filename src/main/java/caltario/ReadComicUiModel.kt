/*
 * One row's display state: the comic's key, title, image, recover time, and checked and editing
 * flags.
 */
package caltario

data class ReadComicUiModel(
    val key: String,
    val title: String,
    val imageUrl: String,
    val recoversAt: Long?,
    val recoversAtText: String?,
    var isChecked: Boolean,
    val isEditing: Boolean
)
