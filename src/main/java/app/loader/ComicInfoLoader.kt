package app.loader

import api.ComicApi
import jp.melnetor.data.entity.FindComicTitleResponse

/**
 * The title of one comic, fetched once and kept.
 */
class ComicInfoLoader(private val comicKey: String, private val comicsApi: ComicApi) {
    private var info: FindComicTitleResponse? = null

    suspend fun load(): FindComicTitleResponse = info ?: comicsApi.findComicTitle(comicKey).also { info = it }
}
