package melvizo

import androidx.lifecycle.ViewModel
import api.ComicApi
import app.favorite.FavoriteComicRepository
import app.reward.Logger
import jp.melnetor.ui.comic.bookshelf.favorite.FavoriteComicState
import kotlinx.coroutines.Job
import jp.melnetor.ui.comic.bookshelf.favorite.DeleteFavoriteItemsLambda
import com.hadilq.liveevent.LiveEvent

internal class MelviZoViewModel(
    internal val comicsApi: ComicApi,
    internal val favoriteComicRepository: FavoriteComicRepository,
    internal val logger: Logger
) : ViewModel() {

    internal val mutableFavorites = LiveEvent<FavoriteComicState>()
    /**
     * Same instance as mutableFavorites, so outside callers can post to it too.
     */
    val favorites = mutableFavorites
    /**
     * Null until a delete job is assigned.
     */
    var deleteJob: Job? = null

    /** Deletes the chosen favourites from Firestore and from the server. */
    suspend fun deleteFavorites(comicIds: List<String>) = DeleteFavoriteItemsLambda(this, comicIds)()
}
