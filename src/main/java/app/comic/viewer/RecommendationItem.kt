/*
 * Immutable holder for one list row of comic images.
 */
package app.comic.viewer

import app.comic.ui.ComicImageUiModel

data class RecommendationItem(val comicItems: List<ComicImageUiModel>)
