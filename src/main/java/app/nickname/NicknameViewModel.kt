/*
 * Holds the nickname screen's state: the editable nickname, seeded from the stored preference, and
 * one-shot events for loading, errors and finish that the fragment's observers consume. The save
 * flow in the menu listener writes these events directly, and handleError routes each failure into
 * one of three message channels by its API error code.
 */
package app.nickname

import jp.melnetor.data.entity.ErrorCode
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.NicknameApi
import app.reward.Logger
import app.reward.StringResolver
import app.reward.toApiError
import appprefs.UserStore
import java.util.concurrent.CancellationException
import jp.melnetor.R
import com.hadilq.liveevent.LiveEvent

internal class NicknameViewModel(
    val userPref: UserStore,
    val nickNameApi: NicknameApi,
    private val resourceResolver: StringResolver,
    private val logger: Logger
) : ViewModel() {

    val nicknameLive = MutableLiveData(userPref.nickname)

    /**
     * Each event field and its Live alias are the same instance, so a value set on one is
     * delivered through the other.
     */
    val loadingState = LiveEvent<Boolean>()
    val loadingStateLive: LiveEvent<Boolean> = loadingState

    val errorMessage = LiveEvent<String>()
    val errorMessageLive: LiveEvent<String> = errorMessage

        val generalErrorMessage = LiveEvent<String>()
    val generalErrorMessageLive: LiveEvent<String> = generalErrorMessage

    val nicknameErrorMessage = LiveEvent<String>()
    val nicknameErrorMessageLive: LiveEvent<String> = nicknameErrorMessage

    val finishEvent = LiveEvent<Unit>()
    val finishEventLive: LiveEvent<Unit> = finishEvent

    fun handleError(e: Throwable) {
        // Cancellation is skipped entirely, so a cancelled save neither logs nor shows any
        // message.
        if (e !is CancellationException) {
            logger.error(e)
            val apiError = e.toApiError()
            // A failure with no API error gets the generic connection message; codes at ErrorCode
            // entries 5 and 6 go to errorMessage (the alert dialog), entry 7 to the field error,
            // and anything else to the general channel with the server's message.
            when {
                apiError == null -> {
                    generalErrorMessage.value = resourceResolver.getString(R.string.common_connection_error_message)
                }
                apiError.errorCode == ErrorCode.values()[5].code || apiError.errorCode == ErrorCode.values()[6].code -> {
                    errorMessage.value = apiError.message
                }
                apiError.errorCode == ErrorCode.values()[7].code -> {
                    nicknameErrorMessage.value = apiError.message
                }
                else -> {
                    generalErrorMessage.value = apiError.message
                }
            }
        }
    }
}
