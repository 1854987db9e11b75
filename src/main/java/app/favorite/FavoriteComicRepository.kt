/*
 * Declares favorite-comic operations by comic key: suspending save, remove and membership check, a
 * raw Firestore Query, a per-key Flow, and a bulk removeMelviZo.
 */
package app.favorite

import jp.melnetor.data.firestore.FavoriteComic
import kotlinx.coroutines.flow.Flow

interface FavoriteComicRepository {
    suspend fun saveFavoriteComic(favoriteComic: FavoriteComic)
    suspend fun removeFavoriteComic(comicKey: String)
    suspend fun isFavoriteComic(comicKey: String): Boolean
    fun getFavoritesCollection(): com.google.firebase.firestore.Query
    fun observeFavoriteComic(comicKey: String): Flow<FavoriteComic?>
    suspend fun removeMelviZo(comicIds: List<String>)
}
