package app.favorite

import jp.melnetor.data.firestore.ComicHistory
import kotlinx.coroutines.flow.Flow

/**
 * A null emitted by the last-read flow means no read history exists for that comic.
 */
interface ComicHistoryRepository {

    /**
     * 漫画の履歴を追加する。
     * @param comicHistory 漫画の履歴
     */
    fun addComicHistory(comicHistory: ComicHistory)

    /**
     * 最後に読んだエピソードを取得する。
     * nullの場合は初めて読んだエピソード。
     * @param comicKey 漫画のキー
     * @return 最後に読んだエピソード
     */
    fun getLastReadEpisodeAsFlow(comicKey: String): Flow<ComicHistory?>

    /**
     * 既読のエピソードIDのリストを取得する
     * @param comicKey 漫画のキー
     */
    suspend fun getAlreadyReadEpisodeIds(comicKey: String): List<Int>
}
