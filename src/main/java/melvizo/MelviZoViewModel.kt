package melvizo

import androidx.lifecycle.ViewModel
import api.ComicApi
import app.favorite.FavoriteComicRepository
import app.reward.Logger
import jp.melnetor.ui.comic.bookshelf.favorite.FavoriteComicState
import kotlinx.coroutines.Job
import com.hadilq.liveevent.LiveEvent

internal class MelviZoViewModel(
    internal val comicsApi: ComicApi,
    internal val favoriteComicRepository: FavoriteComicRepository,
    private val logger: Logger
) : ViewModel() {

    private val mutableFavorites = LiveEvent<FavoriteComicState>()
    /**
     * Same instance as mutableFavorites, so outside callers can post to it too.
     */
    val favorites = mutableFavorites
    /**
     * Null until a load job is assigned.
     */
    var loadJob: Job? = null
}
