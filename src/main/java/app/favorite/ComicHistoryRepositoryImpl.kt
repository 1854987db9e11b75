/*
 * Stores and reads the signed-in user's comic reading history in Firestore, under
 * histories/{uid}/comic_titles/{comicKey}, with read episodes kept in an "episodes" subcollection
 * whose document IDs are episode IDs. A write saves the title document and the episode document
 * together. Reads either stream the last-read episode or fetch the IDs of all episodes read once.
 * Every path builds its reference through getComicTitleDoc, so each call needs authRepo to return
 * a uid.
 */
package app.favorite

import app.auth.AuthRepository
import app.reward.Logger
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import jp.melnetor.data.firestore.ComicHistory
import jp.melnetor.data.firestore.ComicTitle
import jp.melnetor.data.firestore.Episode
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class ComicHistoryRepositoryImpl(
    private val authRepo: AuthRepository,
    private val logger: Logger
) : ComicHistoryRepository {
    /**
     * 漫画閲覧履歴を追加する。
     * バッチでエピソード確認時のドキュメントと同時に保存する。
     * @param comicHistory 漫画閲覧履歴
     */
    override fun addComicHistory(comicHistory: ComicHistory) {
        val db = Firebase.firestore
        val comicTitleDoc = getComicTitleDoc(db, comicHistory.key)
        val episodeDoc = comicTitleDoc
            .collection("episodes")
            .document(comicHistory.episodeId.toString())

        // 両方を同じバッチに入れるので、タイトルとエピソードは一緒にコミットされるか、どちらもされない。失敗はログに残るだけで、呼び出し元には伝わらない。
        val batch = db.batch()
        batch.set(comicTitleDoc, comicHistory.convertToComicTitle())
        batch.set(episodeDoc, comicHistory.convertToEpisode())
        batch.commit().addOnSuccessListener {
            logger.info("[ComicHistoryRepository] addComicHistory Success.")
        }.addOnFailureListener { exception ->
            logger.info("[ComicHistoryRepository] addComicHistory Failure ${exception}.")
        }
    }

    /**
     * 最後に読んだエピソードを取得する。（フロー）
     */
    override fun getLastReadEpisodeAsFlow(comicKey: String): Flow<ComicHistory?> = callbackFlow {
        // Counts title snapshots so that a late episode query can be dropped. For example,
        // snapshot 1 sets current=1 and starts its query. If snapshot 2 raises generation to 2
        // before that query returns, the answer for 1 is ignored.
        var generation = 0

        val listener = getComicTitleDoc(Firebase.firestore, comicKey).addSnapshotListener { value, error ->
            if (error != null) {
                // A listener error is only logged. The flow stays open, emits nothing and leaves
                // generation unchanged.
                logger.error(error)
                return@addSnapshotListener
            }
            val current = ++generation
            // A missing title document means the comic has no history, so null is emitted.
            if (value == null || !value.exists()) {
                trySend(null)
                return@addSnapshotListener
            }
            try {
                val comic = value.toObject(ComicTitle::class.java)
                // The match is on the "id" field, not on the document ID. If toObject returns
                // null, the query looks for id == null.
                val episodeCollectionQuery = value.reference.collection("episodes")
                    .whereEqualTo("id", comic?.lastReadEpisodeId)
                    .limit(1)
                episodeCollectionQuery.get(Source.DEFAULT)
                    .addOnSuccessListener { querySnapshot ->
                        if (current != generation) return@addOnSuccessListener
                        if (querySnapshot.documents.size == 0) {
                            // TODO このケースにヒットすることがあるか
                            // 履歴のない作品という扱い
                            trySend(null)
                        } else {
                            val episode = querySnapshot.documents[0].toObject(Episode::class.java)
                            val history = ComicHistory.toComicHistory(comic, episode)
                            trySend(history)
                        }
                    }.addOnFailureListener {
                        // A failed query emits null only when no newer snapshot has arrived since
                        // it started.
                        if (current == generation) trySend(null)
                    }
            } catch (e: Exception) {
                trySend(null)
            }
        }

        // Removes the Firestore listener when the collector cancels, so no snapshots are delivered
        // after that.
        awaitClose { listener.remove() }
    }

    /**
     * 既読のエピソードIDのリストを取得する
     * @param comicKey 漫画のキー
     * @return 既読のエピソードIDのリスト
     */
    override suspend fun getAlreadyReadEpisodeIds(comicKey: String): List<Int> = suspendCoroutine { continuation ->
        val db = Firebase.firestore
        // Only the id field is fetched, but the loop below reads document IDs. The field contents
        // are never used.
        val ref = getComicTitleDoc(db, comicKey)
            .collection("episodes")
            // すべてのドキュメントを取得すると重いので、idフィールドのみを取得
            .select(FieldPath.of("id"))

        ref.get().addOnSuccessListener { querySnapshot ->
            val ids = ArrayList<Int>()
            querySnapshot.forEach { document ->
                // ドキュメントIDをエピソードIDとして扱う
                val intValue = document.id.toIntOrNull()
                if (intValue != null) {
                    ids.add(intValue)
                }
            }
            continuation.resume(ids)
        }.addOnFailureListener { exception ->
            logger.info("[ComicHistoryRepository] getAlreadyReadEpisodeIds : ${exception}")
            logger.error(exception)
            // On failure the caller gets an empty list, which looks the same as a comic with no
            // episodes read.
            continuation.resume(emptyList())
        }
    }

    /**
     * getUid()!! throws NullPointerException when there is no uid. Every method in this class
     * reaches this call.
     */
    fun getComicTitleDoc(db: FirebaseFirestore, comicKey: String): DocumentReference {
        return db.collection("histories")
            .document(authRepo.getUid()!!)
            .collection("comic_titles")
            .document(comicKey)
    }
}
