/*
 * Favorite comic record whose defaults let it be built with no arguments; its key doubles as the
 * uniqueId.
 */
package jp.melnetor.data.firestore

import app.favorite.UniqueIdProvider
import java.util.Date

/**
 * updatedAt defaults to the moment the object is created.
 */
data class FavoriteComic(val key: String = "",
                         val title: String = "",
                         val author: String = "",
                         val imageUrl: String = "",
                         val updatedAt: Date = Date()
) : UniqueIdProvider {
    override val uniqueId: String get() = key
}
