/*
 * Backs the user store with the private prefs_user file, giving each setting one key that its
 * getter, its setter and, where present, its flow all share. Values are read from preferences on
 * every access rather than cached in fields, so a write is seen by the next read. Flows come from
 * the preference library and, for the saved date, pass through DateFlow to turn stored
 * milliseconds into Date objects.
 */
package appprefs

import android.content.Context
import com.fredporciuncula.flow.preferences.FlowSharedPreferences
import java.util.Date
import kotlinx.coroutines.flow.Flow

class UserPreferencesImpl constructor(appContext: Context) : UserStore {
    val prefs = FlowSharedPreferences(appContext.getSharedPreferences("prefs_user", Context.MODE_PRIVATE))
    override val isLinking: Boolean
        get() = prefs.getBoolean("isLinking", false).get() as Boolean
    override fun setLinking(value: Boolean) {
        prefs.getBoolean("isLinking", false).set(value)
    }
    override val userCode: String
        get() = prefs.getString("userCode", "").get() as String
    override fun setUserCode(userCode: String) {
        prefs.getString("userCode", "").set(userCode)
    }
    override val spTicketCountFlow: Flow<Int>
        get() = prefs.getInt("spTicketCount").asFlow()
    override val spTicketCount: Int
        get() = (prefs.getInt("spTicketCount").get() as Number).toInt()
    override fun setSpTicketCount(ticketCount: Int) {
        prefs.getInt("spTicketCount").set(ticketCount)
    }
    override fun markFirstBookReadSent() {
        prefs.getBoolean("hasSentFirstBookRead", false).set(true)
    }
    override val isFirstBookReadSent: Boolean
        get() = prefs.getBoolean("hasSentFirstBookRead", false).get() as Boolean
    override val savedDate: Date
        get() {
            // An unset savedDate reads as 0 and so yields the epoch date, not null.
            return Date((prefs.getLong("savedDate").get() as Number).toLong())
        }
    override fun setSavedDate(date: Date) {
        val savedDatePref = prefs.getLong("savedDate")
        // Stores only the millisecond count from date.time; the getter builds a new Date from it.
        savedDatePref.set(date.time)
    }
    override val savedDateFlow: DateFlow
        get() = DateFlow(prefs.getLong("savedDate").asFlow())
    override fun markCommentGuidelineAgreed() {
        prefs.getBoolean("isAgreeWithCommentSendGuideline", false).set(true)
    }

    override val isCommentGuidelineAgreed: Boolean
        get() = prefs.getBoolean("isAgreeWithCommentSendGuideline", false).get() as Boolean
    override val purchasedCoinsFlow: Flow<Int>
        get() = prefs.getInt("purchasedCoins").asFlow()
    override val purchasedCoins: Int
        get() = (prefs.getInt("purchasedCoins").get() as Number).toInt()
    override fun setPurchasedCoins(coins: Int) {
        prefs.getInt("purchasedCoins").set(coins)
    }
    /**
     * The property name and its stored key shouldAlvoTecRecoveryNotice differ, so searches by key
     * must use the latter.
     */
    override var shouldShowAlvoTecRecoveryNotice: Boolean
        get() = prefs.getBoolean("shouldAlvoTecRecoveryNotice", false).get() as Boolean
        set(value) {
            prefs.getBoolean("shouldAlvoTecRecoveryNotice", false).set(value)
        }

    override val nicknameFlow: Flow<String>
        get() = prefs.getString("nickname", "未設定").asFlow()
    override val nickname: String
        get() = prefs.getString("nickname", "未設定").get() as String
    override fun setNickname(nickName: String) {
        prefs.getString("nickname", "").set(nickName)
    }
    override val apiKey: String
        get() = prefs.getString("apiKey", "").get() as String
    override fun setApiKey(value: String) {
        prefs.getString("apiKey", "").set(value)
    }
    override val isWelcomeSkipped: Boolean
        get() = prefs.getBoolean("skipWelcome", false).get() as Boolean
    override fun skipWelcome() {
        prefs.getBoolean("skipWelcome", false).set(true)
    }

    /**
     * Removes every key in prefs_user at once, including userCode, apiKey and the counters, and
     * applies the change asynchronously.
     */
    override fun clear() { prefs.sharedPreferences.edit().clear().apply() }
}
