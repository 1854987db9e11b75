/*
 * Keeps the screen's list of read comics and handles its events one at a time in an actor
 * coroutine on viewModelScope. The actor holds the working list, the selected keys, the current
 * refresh job and a loading flag as local state. Each event publishes a mapped copy of that list
 * into caltaRio, and isEmpty follows from it. Refresh, LoadMore and deletion go through
 * refreshComics, which starts a SyncController in the actor's scope unless a refresh job is still
 * active or the mode is EDIT. Editing, load state and mode are separate live values for the
 * fragment's observers.
 */
package caltario

import com.hadilq.liveevent.LiveEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.comic.ui.ComicUiFactory
import app.reward.CoroutineDispatchers
import app.history.ComicTitleDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.paging.LoadState
import app.search.mode.SearchEditMode

class CaltaRioViewModel(
    val dispatchers: CoroutineDispatchers,
    val comicTitleDao: ComicTitleDao,
    val comicProcessor: ComicUiFactory
): ViewModel() {
    private val mutableCaltaRio = MutableLiveData<List<ReadComicUiModel>>()
    val caltaRio: MutableLiveData<List<ReadComicUiModel>> = mutableCaltaRio

    private val mutableEditing = LiveEvent<Boolean>()
    val editing: LiveEvent<Boolean> = mutableEditing

    /**
     * Recomputed from each list posted to caltaRio, so an empty list yields true.
     */
    val isEmpty = caltaRio.map {
        it.isEmpty()
    }

    private val mutableLoadingState = LiveEvent<LoadState>()
    val loadingState: LiveEvent<LoadState> = mutableLoadingState

    /**
     * Starts at DEFAULT; while it is EDIT, refreshComics starts no load at all.
     */
    internal val mutableMode = MutableLiveData(SearchEditMode.DEFAULT)
    val mode: MutableLiveData<SearchEditMode> = mutableMode

    /**
     * Events sent here are handled strictly in order, one at a time. The Ref wrappers let
     * refreshComics replace the job and read the flag through its parameters.
     */
    val eventChannel: SendChannel<CaltaRioEvent> = viewModelScope.actor {
        val refreshJob = Ref.ObjectRef<Job?>()
        val caltaRio = ArrayList<ReadComicUiModel>()
        val selectedKeys = ArrayList<String>()
        val isLoading = Ref.BooleanRef()
        for (event in channel) when (event) {
            CaltaRioEvent.Refresh -> {
                refreshComics(refreshJob, caltaRio, isLoading, this, true)
            }
            CaltaRioEvent.LoadMore -> {
                refreshComics(refreshJob, caltaRio, isLoading, this, false)
            }
            // Only the published copies get the new recover text; the list kept by the actor keeps
            // its old text.
            CaltaRioEvent.UpdateRecoverTimes -> {
                mutableCaltaRio.value = caltaRio.map {
                    it.copy(
                        recoversAtText = comicProcessor.formatCount(it.recoversAt)
                    )
                }
            }
            // Starting an edit session drops any keys selected earlier.
            CaltaRioEvent.StartEditing -> {
                selectedKeys.clear()
                mutableCaltaRio.value = caltaRio.map {
                    it.copy(isEditing = true)
                }
            }
            CaltaRioEvent.StopEditing -> {
                mutableCaltaRio.value = caltaRio.map {
                    it.copy(isEditing = false)
                }
            }
            // With selections, those rows are deleted by key and a full reload follows. With none,
            // the list is republished with fresh recover texts and editing turned off.
            CaltaRioEvent.DeleteSelected -> {
                if (selectedKeys.isNotEmpty()) {
                    comicTitleDao.deleteByKeys(selectedKeys, false)
                    refreshComics(refreshJob, caltaRio, isLoading, this, true)
                } else {
                    mutableCaltaRio.value = caltaRio.map {
                        it.copy(recoversAtText = comicProcessor.formatCount(it.recoversAt), isEditing = false)
                    }
                }
            }
            is CaltaRioEvent.ToggleChecked -> {
                // Tapping key "a" twice adds it and then removes it. Selected rows are republished
                // as checked; other rows keep the isChecked value stored in the list.
                val key = event.key
                if (selectedKeys.contains(key)) {
                    selectedKeys.remove(key)
                } else {
                    selectedKeys.add(key)
                }
                mutableCaltaRio.value = caltaRio.map {
                    if (selectedKeys.contains(it.key)) {
                        it.copy(isChecked = true, isEditing = true)
                    } else {
                        it.copy(isEditing = true)
                    }
                }
            }
        }
    }

    /** The screen's events, for the actor above. */
    val events = CaltaRioEvents(eventChannel)

    /**
     * Runs at most one load at a time. A reload clears the list and posts true to editing. A
     * load-more returns early while isLoading is set, and otherwise posts LOADING.
     */
    private fun refreshComics(
        refreshJob: Ref.ObjectRef<Job?>, caltaRio: MutableList<ReadComicUiModel>, isLoading: Ref.BooleanRef,
        scope: CoroutineScope, reload: Boolean
    ) {
        if (refreshJob.element?.isActive != true && mode.value != SearchEditMode.EDIT) {
            if (reload) {
                caltaRio.clear()
                mutableEditing.value = true
            } else {
                if (isLoading.element) {
                    return
                }
                mutableLoadingState.value = LoadState.LOADING
            }
            // The next call's isActive check reads this job.
            refreshJob.element = scope.launch {
                SyncController(caltaRio, this@CaltaRioViewModel, isLoading)
            }
        }
    }
}
