package appprefs

import android.content.Context
import java.util.Date
import kotlinx.coroutines.flow.Flow

class UserPreferencesImpl constructor(appContext: Context) : UserStore {
    val prefs = wf.c_2(appContext.getSharedPreferences("prefs_user", Context.MODE_PRIVATE))
    override val isLinking: Boolean
        get() = prefs.a("isLinking", false).get() as Boolean
    override fun setLinking(value: Boolean) {
        prefs.a("isLinking", false).c(value)
    }
    override val userCode: String
        get() = prefs.d("userCode", "").get() as String
    override fun setUserCode(value: String) {
        prefs.d("userCode", "").c(value)
    }
    /**
     * The flows and getters for spTicketCount and purchasedCoins share their keys, so a set value
     * reaches both.
     */
    override val spTicketCountFlow: Flow<Int>
        get() = wf.c_2.b(prefs, "spTicketCount").a()
    override val spTicketCount: Int
        get() = (wf.c_2.b(prefs, "spTicketCount").get() as Number).toInt()
    override fun setSpTicketCount(value: Int) {
        wf.c_2.b(prefs, "spTicketCount").c(value)
    }
    override fun markFirstBookReadSent() {
        prefs.a("hasSentFirstBookRead", false).c(true)
    }
    override val isFirstBookReadSent: Boolean
        get() = prefs.a("hasSentFirstBookRead", false).get() as Boolean
    override val savedDate: Date
        get() {
            // Stored as epoch milliseconds through the same accessor that the setter and the flow
            // use.
            return Date((wf.c_2.c(prefs).get() as Number).toLong())
        }
    override fun setSavedDate(value: Date) {
        val savedDatePref = wf.c_2.c(prefs)
        // Writes the Long straight to the preferences under the accessor's key. apply saves
        // asynchronously.
        savedDatePref.f.edit().putLong(savedDatePref.d, value.time).apply()
    }
    override val savedDateFlow: DateFlow
        get() = DateFlow(wf.c_2.c(prefs).a())
    override fun markCommentGuidelineAgreed() {
        prefs.a("isAgreeWithCommentSendGuideline", false).c(true)
    }

    override val isCommentGuidelineAgreed: Boolean
        get() = prefs.a("isAgreeWithCommentSendGuideline", false).get() as Boolean
    override val purchasedCoinsFlow: Flow<Int>
        get() = wf.c_2.b(prefs, "purchasedCoins").a()
    override val purchasedCoins: Int
        get() = (wf.c_2.b(prefs, "purchasedCoins").get() as Number).toInt()
    override fun setPurchasedCoins(value: Int) {
        wf.c_2.b(prefs, "purchasedCoins").c(value)
    }
    /**
     * Returns false until set.
     */
    override fun shouldShowAlvoTecRecoveryNotice(): Boolean =
        prefs.a("shouldAlvoTecRecoveryNotice", false).get() as Boolean
    override fun setShouldShowAlvoTecRecoveryNotice(value: Boolean) {
        prefs.a("shouldAlvoTecRecoveryNotice", false).c(value)
    }

    /**
     * The flow and the getter fall back to 未設定 when no nickname is stored.
     */
    override val nicknameFlow: Flow<String>
        get() = prefs.d("nickname", "未設定").a()
    override val nickname: String
        get() = prefs.d("nickname", "未設定").get() as String
    override fun setNickname(value: String) {
        prefs.d("nickname", "").c(value)
    }
    override val apiKey: String
        get() = prefs.d("apiKey", "").get() as String
    override fun setApiKey(value: String) {
        prefs.d("apiKey", "").c(value)
    }
    override val isWelcomeSkipped: Boolean
        get() = prefs.a("skipWelcome", false).get() as Boolean
    override fun skipWelcome() {
        prefs.a("skipWelcome", false).c(true)
    }

    /**
     * Removes every key in prefs_user, including apiKey, userCode and the counters.
     */
    override fun clear() { prefs.b.edit().clear().apply() }
}
