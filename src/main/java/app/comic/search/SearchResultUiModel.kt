/*
 * Holds a search result's key and title; data-class equality compares both fields, and
 * SearchResultItem relies on it.
 */
package app.comic.search

data class SearchResultUiModel(
    val key: String,
    val title: String,
) {
    override fun toString(): String = "ComicTopSearchResultUiModel(key=$key, title=$title)"
}
