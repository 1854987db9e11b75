/*
 * Display snapshot of a favourite comic, copying key, title, author and image URL at construction.
 * Equality and hashing use all four fields, so two models for the same comic differ once any field
 * changes.
 */
package melvizo

import jp.melnetor.data.firestore.FavoriteComic

internal class FavoriteComicUiModel(
    favoriteComic: FavoriteComic
) {
    val comicKey = favoriteComic.key
    val title = favoriteComic.title
    val author = favoriteComic.author
    val imageUrl = favoriteComic.imageUrl

    /**
     * Standard 31-multiplier combination over the same fields equals compares, keeping the two
     * consistent.
     */
    override fun hashCode(): Int {
        var result = comicKey.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + author.hashCode()
        result = 31 * result + imageUrl.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FavoriteComicUiModel) return false

        if (comicKey != other.comicKey) return false
        if (title != other.title) return false
        if (author != other.author) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    override fun toString(): String {
        return "FavoriteUiModel(key=$comicKey, title=$title, author=$author, imageUrl=$imageUrl)"
    }
}
