/*
 * Loads the popular titles for one comic key and publishes them as a RecommendationItem. The load
 * state moves from LOADING to IDLE on success or to ERROR on failure. load must run first, because
 * it stores the scope. reset then reruns load in that same scope. ready and statusText are both
 * derived from state.
 */
package jp.melnetor.ui.comic.viewer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.ComicApi
import app.comic.ui.ComicImageUiModel
import app.comic.viewer.RecommendationItem
import app.reward.LoadState
import app.reward.ObservableAdState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The comics recommended after this one (the recommendation page), with the load state that its
 * network view shows; reset loads them again.
 */
class RecommendationStateManager(
    private val comicsApi: ComicApi,
    private val comicKey: String,
) : ObservableAdState {
    /**
     * Starts as LOADING, so the view shows loading even before load is called.
     */
    override val state = MutableLiveData(LoadState.LOADING)
    override val ready: LiveData<Boolean> = ObservableAdState.Mappers.mapState(this)
    override val statusText: LiveData<Boolean> = ObservableAdState.Mappers.mapStatusText(this)

    private val list = MutableLiveData<RecommendationItem>()
    val recommendationList: LiveData<RecommendationItem> = list

    /**
     * The scope from the last load call. It stays null until then, so reset does nothing before
     * the first load.
     */
    private var scope: CoroutineScope? = null

    fun load(scope: CoroutineScope) {
        this.scope = scope
        state.value = LoadState.LOADING
        scope.launch {
            try {
                // Only the comic key is passed; the API's other two arguments are null.
                val titles = comicsApi.getRecommendation(comicKey, null, null).popularTitles
                list.value = RecommendationItem(titles.map { ComicImageUiModel(it.key, it.title, it.imageUrl) })
                state.value = LoadState.IDLE
            } catch (e: CancellationException) {
                // Cancellation of the scope is passed on and is not reported as ERROR.
                throw e
            } catch (e: Throwable) {
                // On failure the list keeps whatever value it had before.
                state.value = LoadState.ERROR
            }
        }
    }

    override fun reset() {
        scope?.let { load(it) }
    }
}
