package appprefs

import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * clear removes every setting at once, including the API key, user code and coin count.
 */
interface UserStore {

    val isLinking: Boolean
    fun setLinking(value: Boolean)

    val userCode: String
    fun setUserCode(value: String)

    val spTicketCountFlow: Flow<Int>
    val spTicketCount: Int
    fun setSpTicketCount(value: Int)

    fun markFirstBookReadSent()
    val isFirstBookReadSent: Boolean

    val savedDate: Date
    /**
     * Typed as DateFlow, so collectors receive a Date built from stored milliseconds.
     */
    val savedDateFlow: DateFlow
    fun setSavedDate(value: Date)

    fun markCommentGuidelineAgreed()
    val isCommentGuidelineAgreed: Boolean

    val purchasedCoins: Int
    val purchasedCoinsFlow: Flow<Int>
    fun setPurchasedCoins(value: Int)
    fun shouldShowAlvoTecRecoveryNotice(): Boolean
    fun setShouldShowAlvoTecRecoveryNotice(value: Boolean)

    val nicknameFlow: Flow<String>
    val nickname: String
    fun setNickname(value: String)

    val apiKey: String
    fun setApiKey(value: String)
    val isWelcomeSkipped: Boolean
    fun skipWelcome()

    fun clear()
}
