package jp.melnetor.ui.mypage

import android.os.Looper
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import appprefs.NoticeSettingsImpl
import appprefs.UserPreferencesImpl
import jp.melnetor.R
import jp.melnetor.ui.mypage.usercode.MyPageUserCodeActivity
import jp.melnetor.ui.notification.NotificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyPageScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun notificationTogglesShowAndStoreTheThreeSettings() {
        val settings = NoticeSettingsImpl(app)
        settings.isForApp = true
        settings.isTicketRecovery = false
        settings.isAlvoTec = true
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, list.childCount)
        val toggles = (0 until 3).map { list.getChildAt(it).findViewById<CompoundButton>(R.id.check_box) }
        assertEquals(listOf(true, false, true), toggles.map { it.isChecked })
        assertEquals(app.getString(R.string.label_recovered_ticket),
            list.getChildAt(1).findViewById<TextView>(R.id.title).text.toString())

        toggles[0].performClick()
        toggles[1].performClick()
        toggles[2].performClick()
        assertFalse(settings.isForApp)
        assertTrue(settings.isTicketRecovery)
        assertFalse(settings.isAlvoTec)
    }

    @Test
    fun userCodeScreenShowsTheStoredCodeSelectableAndBackFinishes() {
        UserPreferencesImpl(app).setUserCode("ABCD1234")
        val activity = Robolectric.buildActivity(MyPageUserCodeActivity::class.java).setup().get()
        val code = activity.findViewById<TextView>(R.id.user_code_text)
        assertEquals("ABCD1234", code.text.toString())
        assertTrue(code.isTextSelectable)
        activity.findViewById<android.view.View>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }
}
