/*
 * Checks values kept by the preference stores: the AlvoTec notice switch, the count of dismissed
 * review requests, and the recovery-notice flag with its saved date. Each assert reads through a
 * new NoticeSettingsImpl, TicketStoreImpl or UserPreferencesImpl on the same context, so it shows
 * the value was stored and not just held in one object.
 */
package appprefs

import android.widget.CheckBox
import app.comic.viewer.ReviewRequestDismissListener
import app.comic.viewer.ReviewRequester
import app.inject.AlvoTecNoticeListener
import app.reward.Env
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import worker.AlvoTecNoticeRegister

@RunWith(RobolectricTestRunner::class)
class PrefsStoresTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun noticeSwitchIsOnUntilUncheckedAndStaysStored() {
        val checkBox = CheckBox(context)
        assertTrue(NoticeSettingsImpl(context).isAlvoTec)
        checkBox.setOnCheckedChangeListener(AlvoTecNoticeListener(NoticeSettingsImpl(context)))
        // The switch starts on; checking and then unchecking through the listener leaves isAlvoTec
        // false and leaves isForApp true.
        checkBox.isChecked = true
        checkBox.isChecked = false

        assertFalse(NoticeSettingsImpl(context).isAlvoTec)
        assertTrue(NoticeSettingsImpl(context).isForApp)
    }

    @Test
    fun dismissingTheReviewRequestCountsItAndClearsTheShownFlag() {
        val requester = ReviewRequester(TicketStoreImpl(context), Env(listOf(10, 50), 0L))
        requester.reviewDialogShown = true
        // Two dismissals give a stored count of 2 and leave reviewDialogShown false.
        ReviewRequestDismissListener(requester).onDismiss(null)
        ReviewRequestDismissListener(requester).onDismiss(null)

        assertEquals(2, TicketStoreImpl(context).reviewRequestDialogShownCount)
        assertFalse(requester.reviewDialogShown)
    }

    @Test
    fun recoveryNoticeIsRegisteredWhileItsFlagIsSetAndTheDateFlowsBack() = runBlocking {
        val userPrefs = UserPreferencesImpl(context)
        assertFalse(AlvoTecNoticeRegister(userPrefs).isRegistered())
        userPrefs.shouldShowAlvoTecRecoveryNotice = true
        // A new register over new preferences sees the flag, and the date comes back through
        // savedDateFlow unchanged.
        userPrefs.setSavedDate(date = Date(1_700_000_000_000L))

        assertTrue(AlvoTecNoticeRegister(UserPreferencesImpl(context)).isRegistered())
        assertEquals(Date(1_700_000_000_000L), UserPreferencesImpl(context).savedDateFlow.first())
    }
}
