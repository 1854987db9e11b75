/*
 * Contract for persisted user settings, most offered as a getter and setter pair, some also as a
 * flow, plus a single clear.
 */
package appprefs

import java.util.Date
import kotlinx.coroutines.flow.Flow

interface UserStore {

    val isLinking: Boolean
    fun setLinking(value: Boolean)

    val userCode: String
    fun setUserCode(userCode: String)

    val spTicketCountFlow: Flow<Int>
    val spTicketCount: Int
    fun setSpTicketCount(ticketCount: Int)

    fun markFirstBookReadSent()
    val isFirstBookReadSent: Boolean

    val savedDate: Date
    /**
     * Typed as the concrete DateFlow, so implementations must return that class rather than any
     * Flow<Date>.
     */
    val savedDateFlow: DateFlow
    fun setSavedDate(date: Date)

    fun markCommentGuidelineAgreed()
    val isCommentGuidelineAgreed: Boolean

    val purchasedCoins: Int
    val purchasedCoinsFlow: Flow<Int>
    fun setPurchasedCoins(coins: Int)
    var shouldShowAlvoTecRecoveryNotice: Boolean

    val nicknameFlow: Flow<String>
    val nickname: String
    fun setNickname(nickName: String)

    val apiKey: String
    fun setApiKey(value: String)
    val isWelcomeSkipped: Boolean
    fun skipWelcome()

    fun clear()
}
