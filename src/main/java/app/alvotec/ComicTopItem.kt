/*
 * Wraps the feature sections that are shown together as one list.
 */
package app.alvotec

data class ComicTopItem(
    val featureItems: List<ComicTopSectionUiModel>
)
