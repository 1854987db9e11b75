/*
 * Holds the profile being edited and runs its load, edit and save cycle. reset fetches the profile
 * into profileData, which observers render as rows. Row clicks replace profileData with a copy
 * that carries the change. saveProfile sends the current value to the server and then signals
 * completion. Failures go through handleError, which either marks the load state ERROR or emits an
 * error or alert message. Most outputs are one-shot LiveEvent streams; the load state is a plain
 * LiveData.
 */
package app.mypage.profile

import analytics.UserProfileTrackers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ProfileApi
import app.reward.LoadState
import app.reward.Logger
import app.reward.ObservableAdState
import app.reward.StringResolver
import app.reward.toApiError
import jp.melnetor.R
import jp.melnetor.data.entity.Profile
import kotlinx.coroutines.launch
import com.hadilq.liveevent.LiveEvent
import java.util.concurrent.CancellationException

class MyPageProfileViewModel(
    private val profileApi: ProfileApi,
    private val resourceResolver: StringResolver,
    private val userProfileTrackers: UserProfileTrackers,
    private val logger: Logger
) : ViewModel(), ObservableAdState {
    /**
     * The working copy of the profile: onProfileItemClick and saveProfile read it back, so edits
     * build up here until they are saved.
     */
    private val profileData = LiveEvent<Profile>()
    val profileDataLive: LiveData<Profile> = profileData

    private val saveCompleted = LiveEvent<Unit>()
    val saveCompletedLive: LiveData<Unit> = saveCompleted

    /**
     * True while a save runs, and false once it ends, whether it succeeded or failed.
     */
    private val savingState = LiveEvent<Boolean>()
    val savingStateLive: LiveData<Boolean> = savingState

    private val errorMessage = LiveEvent<String>()
    val errorMessageLive: LiveData<String> = errorMessage

    /**
     * Filled instead of errorMessage for one specific API error code.
     */
    private val alertMessage = LiveEvent<String>()
    val alertMessageLive: LiveData<String> = alertMessage

    /**
     * Starts at LOADING, so the save menu stays hidden until the first load succeeds.
     */
    private val loadingState = MutableLiveData(LoadState.LOADING)
    override val state: LiveData<LoadState> = loadingState

    /** The fragment's name for [state]: the save menu shows once the profile has loaded. */
    val loadingStateLive: LiveData<LoadState> get() = state

    override val ready: LiveData<Boolean> by lazy { ObservableAdState.Mappers.mapState(this) }

    override val statusText: LiveData<Boolean> by lazy { ObservableAdState.Mappers.mapStatusText(this) }

    /** Loads the profile from the server, as [reset] does. */
    fun loadProfile() = reset()

    override fun reset() {
        viewModelScope.launch {
            try {
                loadingState.value = LoadState.LOADING
                profileData.postValue(profileApi.findProfile())
                // IDLE is reached only when findProfile returns without throwing; a failure goes
                // to handleError as a connection-phase error, where a non-API error becomes ERROR.
                loadingState.value = LoadState.IDLE
            } catch (t: Throwable) {
                handleError(t, fromConnection = true)
            }
        }
    }

    fun saveProfile() {
        viewModelScope.launch {
            try {
                savingState.value = true
                // If no profile has loaded yet, !! throws, and the catch below handles it like any
                // other failure.
                profileDataLive.value!!.let {
                    profileApi.updateProfile(it)
                    // The trackers receive the profile only after updateProfile returned without
                    // throwing.
                    userProfileTrackers.setUserProfile(it)
                }
                saveCompleted.value = Unit
            } catch (t: Throwable) {
                handleError(t, fromConnection = false)
            } finally {
                // The finally block clears the saving flag even after a failure or cancellation,
                // so the progress dialog is dismissed.
                savingState.value = false
            }
        }
    }

    fun onProfileItemClick(profileItem: ProfileItem) {
        // Clicks are ignored until a profile has been loaded.
        val profile = profileDataLive.value ?: return
        when (profileItem) {
            is ProfileItem.GenderItem -> profileData.value =
                profile.copy(gender = profileItem.gender)
            is ProfileItem.AgeItem -> profileData.value =
                profile.copy(age = profileItem.age)
            is ProfileItem.CategoryItem -> {
                // Category clicks toggle membership: favourites [a, b] with key b give [a], and
                // with key c give [a, b, c]. Gender and age clicks simply replace the single
                // value.
                val favoriteCategories = profile.favoriteComicCategories.toMutableList()
                if (favoriteCategories.contains(profileItem.categoryKey)) {
                    favoriteCategories.remove(profileItem.categoryKey)
                } else {
                    favoriteCategories.add(profileItem.categoryKey)
                }
                profileData.value =
                    profile.copy(favoriteComicCategories = favoriteCategories)
            }
        }
    }

    /**
     * On the JVM, coroutine cancellation throws this same type, so leaving the screen mid-request
     * logs and shows nothing. When toApiError gives null, a load failure sets ERROR and a save
     * failure shows the generic connection message. API errors log their system message, then emit
     * their message on alertMessage if the code matches the seventh ErrorKind entry, and on
     * errorMessage otherwise.
     */
    fun handleError(throwable: Throwable, fromConnection: Boolean) {
        if (throwable is CancellationException) {
            return
        }
        logger.error(throwable)
        when (val apiError = throwable.toApiError()) {
            null -> {
                if (fromConnection) {
                    loadingState.value = LoadState.ERROR
                } else {
                    errorMessage.value = resourceResolver.getString(R.string.common_connection_error_message)
                }
            }
            else -> {
                logger.info("error : ${apiError.systemErrorMessage}")
                if (apiError.errorCode == ErrorKind.values()[6].code) {
                    alertMessage.value = apiError.message
                } else {
                    errorMessage.value = apiError.message
                }
            }
        }
    }
}
