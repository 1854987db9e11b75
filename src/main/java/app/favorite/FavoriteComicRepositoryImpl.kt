/*
 * Reads and writes one user's favorite comics in Firestore, under a per-user "comic_titles"
 * subcollection of "favorites" with one document per comic key. Every method starts from
 * getComicCollection, so each call needs a signed-in user id. Single-comic calls address a
 * document by its key, and the bulk removal deletes by the "key" field.
 */
package app.favorite

import app.auth.AuthRepository
import app.reward.Logger
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import jp.melnetor.data.firestore.FavoriteComic
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

class FavoriteComicRepositoryImpl(
    private val authRepository: AuthRepository,
    private val logger: Logger,
) : FavoriteComicRepository {
    /**
     * set writes the whole document at comic.key, so saving the same key again replaces the
     * earlier entry rather than adding a second one.
     */
    override suspend fun saveFavoriteComic(comic: FavoriteComic) {
        getComicCollection()
            .document(comic.key)
            .set(comic)
            .await()
    }

    override suspend fun removeFavoriteComic(comicKey: String) {
        getComicCollection()
            .document(comicKey)
            .delete()
            .await()
    }

    override suspend fun isFavoriteComic(comicKey: String): Boolean {
        val doc = getComicCollection()
            .document(comicKey)
            .get()
            .await()
        // A key that was never saved or has been removed returns false.
        return doc.exists()
    }

    override fun getFavoritesCollection(): Query {
        return getComicCollection()
            .orderBy("updatedAt", Query.Direction.DESCENDING)
    }

    /**
     * Emits null while the document is absent, and the snapshot listener is removed when the
     * collector cancels.
     */
    override fun observeFavoriteComic(comicKey: String): Flow<FavoriteComic?> = callbackFlow {
        val listener = getComicCollection()
            .document(comicKey)
            .addSnapshotListener { value, _ ->
                trySend(value?.toObject<FavoriteComic>())
            }
        awaitClose { listener.remove() }
    }

    override suspend fun removeMelviZo(
        comicIds: List<String>,
    ) {
        val firestore = Firebase.firestore
        // Deletions from every chunk go into one batch committed after all queries, e.g. 23 ids
        // run three queries of 10, 10 and 3.
        firestore.batch().apply {
            // whereIn queries are limited to 10 values each
            comicIds.chunked(10).forEach { chunkedIds ->
                getComicCollection()
                    .whereIn("key", chunkedIds)
                    .get()
                    .await()
                    .forEach { delete(it.reference) }
            }
        }.commit().await()
    }

    /**
     * getUid()!! throws when no user id is available.
     */
    private fun getComicCollection(): CollectionReference =
        Firebase.firestore
            .collection("favorites")
            .document(authRepository.getUid()!!)
            .collection("comic_titles")
}
