/*
 * One feature section: its path, its heading title and its cover models in order.
 */
package app.alvotec

import app.comic.ui.ComicImageUiModel

data class ComicTopSectionUiModel(
    val featurePath: String,
    val title: String,
    val items: List<ComicImageUiModel>,
)
