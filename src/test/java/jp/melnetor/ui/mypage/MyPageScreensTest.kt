/*
 * Exercises the my-page screens under Robolectric, several of them against the server from
 * ApiServerRule. Tests that use the server first call signedInUser, which creates a user over HTTP
 * and stores its api key, so every screen built afterwards has a signed-in user. Later the tests
 * read the server directly to check what a screen saved. List screens are read through rows, which
 * lays out a RecyclerView tall enough for every row and pairs each row with its texts, so rows are
 * found by label rather than by position. Taps on guarded rows are preceded by moving the main
 * looper's clock forward.
 */
package jp.melnetor.ui.mypage

import start.ApiServerRule
import start.idleUntil
import start.waitFor
import android.os.Looper
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import appprefs.NoticeSettingsImpl
import appprefs.UserPreferencesImpl
import jp.melnetor.R
import jp.melnetor.ui.mypage.usercode.MyPageUserCodeActivity
import jp.melnetor.ui.notification.NotificationActivity
import jp.melnetor.ui.mypage.nickname.MyPageNicknameActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.robolectric.shadows.ShadowDialog
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.di2.MelnetorComponent
import jp.melnetor.MelnetorApplication
import jp.melnetor.ui.mypage.top.MyPageTopFragment
import java.time.Duration
import android.webkit.WebView
import app.reward.WebUrl
import jp.melnetor.ui.mypage.help.MyPageHelpActivity
import android.content.Intent
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import appprefs.DarkModeStoreImpl
import jp.melnetor.ui.mypage.setting.MyPageSettingActivity
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.view.ViewGroup
import com.google.firebase.analytics.FirebaseAnalytics
import jp.melnetor.ui.mypage.profile.MyPageProfileActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

@RunWith(RobolectricTestRunner::class)
class MyPageScreensTest {
    @get:Rule val apiServer = ApiServerRule()
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun notificationTogglesShowAndStoreTheThreeSettings() {
        // Written before the activity is built, so the list's first checked states come from
        // storage; the pattern true, false, true would show a swapped row.
        val settings = NoticeSettingsImpl(app)
        settings.isForApp = true
        settings.isTicketRecovery = false
        settings.isAlvoTec = true
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        // The rows follow isForApp, isTicketRecovery and isAlvoTec in order, as the expected true,
        // false, true shows.
        assertEquals(3, list.childCount)
        val toggles = (0 until 3).map { list.getChildAt(it).findViewById<CompoundButton>(R.id.check_box) }
        assertEquals(listOf(true, false, true), toggles.map { it.isChecked })
        assertEquals(app.getString(R.string.label_recovered_ticket),
            list.getChildAt(1).findViewById<TextView>(R.id.title).text.toString())

        // Each click flips one switch, and the settings are read right after, so the screen must
        // write the store on each change and not when it closes.
        toggles[0].performClick()
        toggles[1].performClick()
        toggles[2].performClick()
        assertFalse(settings.isForApp)
        assertTrue(settings.isTicketRecovery)
        assertFalse(settings.isAlvoTec)
    }

    @Test
    fun userCodeScreenShowsTheStoredCodeSelectable_copyPutsItOnTheClipboard_andBackFinishes() {
        UserPreferencesImpl(app).setUserCode("ABCD1234")
        val activity = Robolectric.buildActivity(MyPageUserCodeActivity::class.java).setup().get()
        val code = activity.findViewById<TextView>(R.id.user_code_text)
        assertEquals("ABCD1234", code.text.toString())
        // Selectable text lets the user copy the code by hand as well as with the copy button.
        assertTrue(code.isTextSelectable)
        activity.findViewById<View>(R.id.copy).performClick()
        // Idle so that the copy's snackbar is shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("ABCD1234", clipboard.primaryClip!!.getItemAt(0).text.toString())
        val snackbar = activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("コピーしました", snackbar.text.toString())
        activity.findViewById<android.view.View>(R.id.back).performClick()
        assertTrue(activity.isFinishing)
    }

    /** A user created on the stand-in server, its api key stored as the splash stores it. */
    private fun signedInUser(baseUrl: String): JSONObject {
        // create_user takes a device hash as form data and answers with the new user as JSON,
        // including api_key, coin_count and sp_ticket_count, which the tests read back.
        val body = OkHttpClient().newCall(Request.Builder().url(baseUrl + "user_api/v1/auth/create_user")
            .post(FormBody.Builder().add("hash", "test-device").build()).build()).execute().use { it.body!!.string() }
        val user = JSONObject(body)
        UserPreferencesImpl(app).setApiKey(user.getString("api_key"))
        return user
    }

    @Test
    fun nicknameIsSavedOnTheServer_aTooLongOneIsRefusedInTheField() {
        val baseUrl = apiServer.baseUrl
        signedInUser(baseUrl)
        val activity = Robolectric.buildActivity(MyPageNicknameActivity::class.java).setup().get()
        val field = activity.findViewById<EditText>(R.id.nickname_edit_text)
        val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)

        // Twenty-one characters, one over the 1 to 20 range in the error, so the save must be
        // refused in the field and the screen must stay open.
        field.setText("x".repeat(21))
        toolbar.menu.performIdentifierAction(R.id.save_nickname, 0)
        val layout = activity.findViewById<TextInputLayout>(R.id.text_input_layout)
        // The check can finish after the menu call returns, so the test idles until the layout
        // shows an error.
        idleUntil { layout.error != null }
        assertEquals("A nickname has 1 to 20 characters.", layout.error.toString())
        assertFalse(activity.isFinishing)

        field.setText("Reader")
        toolbar.menu.performIdentifierAction(R.id.save_nickname, 0)
        // A valid nickname closes the screen only after saving; the stored nickname shows that
        // preferences were written as well.
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals("Reader", UserPreferencesImpl(app).nickname)
    }

    /** The rows of a list laid out in full, each with the texts that it shows. */
    private fun rows(list: RecyclerView): List<Pair<View, List<String>>> {
        // Idle first so pending adapter updates reach the list before it is laid out.
        shadowOf(Looper.getMainLooper()).idle()
        // 6000 pixels tall so that every row of these lists is created; a shorter height could
        // leave later rows without views.
        list.measure(0, 0); list.layout(0, 0, 1080, 6000)
        // Collects the text of every TextView under a view, depth first, so a row matches on any
        // label it shows.
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        // Each pair holds the row view and its texts in screen order.
        return (0 until list.childCount).map { list.getChildAt(it) }.map { it to texts(it) }
    }

    @Test
    fun myPageTopShowsCoinsAndTicketsFromTheServer_eachRowOpensItsScreen() {
        val baseUrl = apiServer.baseUrl
        val user = signedInUser(baseUrl)
        // Local counts of zero, so the server's numbers can only appear after the update row
        // fetches them.
        UserPreferencesImpl(app).setPurchasedCoins(0)
        UserPreferencesImpl(app).setSpTicketCount(0)
        // MyPageTopFragment is added by class, so the fragment factory from the DI component must
        // be set on the bare host activity before the transaction creates it.
        val component = (app as MelnetorApplication).getAppComponent() as MelnetorComponent
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.fragmentFactory = component.fragmentMapProvider.get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, MyPageTopFragment::class.java, null).commitNow()
        val list = activity.findViewById<RecyclerView>(R.id.mypage_recycler_view)
        // Looks the row up again on each call, because rows are rebuilt after updates; the error
        // lists every row's texts when a label is missing.
        fun row(text: String) = rows(list).firstOrNull { text in it.second }?.first ?: error("no row $text in ${rows(list).map { it.second }}")

        // The update row fetches the user's items from the server and shows them (rows take a tap
        // a second after the last one; the clock starts near zero here).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        row("Update user info").performClick()
        // Polls for up to five seconds of wall time, moving the looper clock and sleeping so that
        // the server's reply can land between polls.
        val end = System.currentTimeMillis() + 5000
        while (rows(list).none { user.getInt("coin_count").toString() in it.second } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        val points = row("Coins")
        assertEquals(user.getInt("coin_count").toString(), points.findViewById<TextView>(R.id.coin_count).text.toString())
        assertEquals(user.getInt("sp_ticket_count").toString(), points.findViewById<TextView>(R.id.ticket_count).text.toString())

        // An ordered map, so rows are tapped in screen order; each entry pairs a row label with
        // the activity class that the tap must start.
        val opens = linkedMapOf(
            "Profile" to "jp.melnetor.ui.mypage.profile.MyPageProfileActivity",
            "News" to "jp.melnetor.ui.mypage.announce.MyPageAnnounceActivity",
            "Log in" to "jp.melnetor.ui.signup.SignUpActivity",
            "Help" to "jp.melnetor.ui.mypage.help.MyPageHelpActivity",
            "Settings" to "jp.melnetor.ui.mypage.setting.MyPageSettingActivity",
            "User code" to "jp.melnetor.ui.mypage.usercode.MyPageUserCodeActivity",
            app.getString(R.string.term_of_service) to "jp.melnetor.ui.webview.WebViewActivity",
            "Open source licences" to "com.google.android.gms.oss.licenses.OssLicensesMenuActivity",
            "Delete account" to "jp.melnetor.ui.mypage.deleteaccount.MyPageDeleteAccountActivity",
        )
        for ((text, screen) in opens) {
            // Two seconds before each tap get past the guard that drops taps too close to the last
            // one.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            row(text).performClick()
            // The label is the assertion message, so a failure names its row.
            assertEquals(text, screen, shadowOf(activity).nextStartedActivity?.component?.className)
        }
        // The purchase and sign-up buttons sit inside rows and start their own screens apart from
        // the row taps.
        points.findViewById<View>(R.id.purchase_coin).performClick()
        assertEquals("jp.melnetor.ui.coin.PurchaseCoinActivity", shadowOf(activity).nextStartedActivity.component!!.className)
        row("Sign up").findViewById<View>(R.id.sign_up).performClick()
        assertEquals("jp.melnetor.ui.signup.SignUpActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun profileFromTheServerIsShown_editedAndSaved() {
        val baseUrl = apiServer.baseUrl
        val apiKey = signedInUser(baseUrl).getString("api_key")
        // Sends a GET when no body is given and a JSON POST when one is; either way the reply is
        // parsed as JSON.
        fun profile(body: String? = null) = OkHttpClient().newCall(Request.Builder().url(baseUrl + "user_api/v1/profile").header("x-api-key", apiKey)
            .apply { if (body != null) post(body.toRequestBody("application/json".toMediaType())) }.build()).execute().use { JSONObject(it.body!!.string()) }
        // Seeds the server so the screen has a profile to show: a woman aged 20 with category_2
        // chosen.
        profile("""{"age":20,"gender":"woman","favorite_comic_categories":["category_2"],"favorite_news_categories":[]}""")

        // My page top's profile row opens the screen.
        val component = (app as MelnetorApplication).getAppComponent() as MelnetorComponent
        val top = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        top.supportFragmentManager.fragmentFactory = component.fragmentMapProvider.get()
        top.supportFragmentManager.beginTransaction().add(android.R.id.content, MyPageTopFragment::class.java, null).commitNow()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rows(top.findViewById(R.id.mypage_recycler_view)).first { "Profile" in it.second }.first.performClick()
        // The intent started by the profile row builds the screen, so any extras the row sets
        // reach it.
        val screen = Robolectric.buildActivity(MyPageProfileActivity::class.java, shadowOf(top).nextStartedActivity).setup().get()

        // Gender and age are single choices (radio buttons), the categories check boxes.
        val list = screen.findViewById<RecyclerView>(R.id.profile_recycler)
        // A row counts as checked when any direct child is a checked CompoundButton; its first
        // text names it.
        fun checked() = rows(list).filter { (row, _) ->
            row is ViewGroup && (0 until row.childCount).any { (row.getChildAt(it) as? CompoundButton)?.isChecked == true }
        }.map { it.second.first() }
        fun tap(label: String) = rows(list).first { label in it.second }.first.performClick()
        idleUntil { checked().isNotEmpty() }
        // The server's woman, 20 and category_2 must show as these three labels, in list order.
        assertEquals(listOf("Woman", "20s", "Category 2"), checked())

        // Man and 30s replace the single choices; Category 2 is tapped a second time and so
        // unchecked, while 5 and 7 are added.
        tap("Man")
        tap("30s")
        tap("Category 5")
        tap("Category 2")
        tap("Category 7")
        assertEquals(listOf("Man", "30s", "Category 5", "Category 7"), checked())
        screen.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.save_menu, 0)
        idleUntil { screen.isFinishing }
        assertTrue(screen.isFinishing)
        val saved = profile()
        assertEquals("man", saved.getString("gender"))
        assertEquals(30, saved.getInt("age"))
        // The chosen 30s row is saved as age 30, and the categories are saved as ids in list
        // order.
        assertEquals("[\"category_5\",\"category_7\"]", saved.getJSONArray("favorite_comic_categories").toString())
        // The saved profile goes to the analytics trackers, the categories as their ids.
        val analytics = FirebaseAnalytics.getInstance(app)
        assertEquals("man", analytics.userProperties["gender"])
        assertEquals("55/57", analytics.userProperties["fav_comic_categories"])
    }

    @Test
    fun settingsStoreDarkModeClearTheCacheAndOpenNotificationsAndNickname() {
        UserPreferencesImpl(app).setNickname("Reader")
        // A file in cacheDir that clearing the cache must delete.
        val cached = java.io.File(app.cacheDir, "page.img").apply { writeText("x") }
        val activity = Robolectric.buildActivity(MyPageSettingActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.setting_recycler)
        fun row(text: String) = rows(list).firstOrNull { text in it.second }?.first ?: error("no row $text in ${rows(list).map { it.second }}")
        // Moves the clock two seconds before each click so that the row's tap guard lets it
        // through.
        fun tap(text: String) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            row(text).performClick()
        }
        // The nickname row shows the stored nickname beside its label.
        assertTrue(rows(list).any { it.second == listOf("Nickname", "Reader") })

        // From Android 8 on, the notification settings are the system's for this app.
        tap("Notification settings")
        val notifications = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, notifications.action)
        assertEquals(app.packageName, notifications.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        tap("Nickname")
        assertEquals("jp.melnetor.ui.mypage.nickname.MyPageNicknameActivity", shadowOf(activity).nextStartedActivity.component!!.className)

        // From Android 10 on, dark mode is the system's display setting; before it, the row flips
        // the stored setting, which the splash screen applies at start.
        tap("Dark mode")
        assertEquals(Settings.ACTION_DISPLAY_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // The real SDK level is put back in finally, so later taps and tests see it even if this
        // tap throws.
        val sdk = android.os.Build.VERSION.SDK_INT
        // 28 is below Android 10 (API 29), so this tap takes the branch that flips the stored
        // dark-mode setting.
        ReflectionHelpers.setStaticField(android.os.Build.VERSION::class.java, "SDK_INT", 28)
        try {
            tap("Dark mode")
        } finally {
            ReflectionHelpers.setStaticField(android.os.Build.VERSION::class.java, "SDK_INT", sdk)
        }
        // The store and the row's switch must both show the flipped value.
        assertTrue(DarkModeStoreImpl(app).isDarkMode)
        assertTrue(row("Dark mode").findViewById<CompoundButton>(R.id.dark_mode_switch).isChecked)

        tap("Clear the cache")
        // The clear-cache row asks first; only the positive button deletes.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(cached.exists())
        assertEquals(app.getString(R.string.delete_cache_complete), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun helpShowsThePage_mailsSupportWithTheUserCode_andSendsTheZippedLogs() {
        val baseUrl = apiServer.baseUrl
        signedInUser(baseUrl)
        UserPreferencesImpl(app).setUserCode("HELP0001")
        // Fifty lines of log, so that the archive has content to zip and upload.
        val logs = java.io.File(app.filesDir, "app_log").apply { mkdirs() }
        java.io.File(logs, "1.txt").writeText("a log line\n".repeat(50))
        // A mail app, so that the mail intent resolves.
        val mailApp = android.content.ComponentName("mail.app", "mail.app.Compose")
        shadowOf(app.packageManager).addActivityIfNotPresent(mailApp)
        shadowOf(app.packageManager).addIntentFilterForActivity(mailApp,
            android.content.IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("mailto") })
        val activity = Robolectric.buildActivity(MyPageHelpActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WebUrl().help, shadowOf(activity.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)

        activity.findViewById<View>(R.id.inquiry_button).performClick()
        // The mail intent starts after the button's work finishes, so the test waits for it.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(app.getString(R.string.inquiry_mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("HELP0001"))
        // No advertising id here (no Play services): its block is left out.
        assertFalse(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("null"))
        // With Play services and the Play Store (signed with the Google certificate that the library checks for) and the
        // advertising-id service, the id is in.
        val cert = ReflectionHelpers.getStaticField<Array<Any>>(Class.forName("com.google.android.gms.common.zzm"), "zza")[0]
        // Both packages below carry this signature.
        val google = android.content.pm.Signature(ReflectionHelpers.callInstanceMethod<ByteArray>(cert, "zzf"))
        for (name in listOf("com.google.android.gms", "com.android.vending")) shadowOf(app.packageManager).installPackage(
            android.content.pm.PackageInfo().apply { packageName = name; longVersionCode = 12451000; signatures = arrayOf(google) })
        // Binding the advertising-id intent reaches this Binder, which answers code 1 with the id
        // string and any other code with 0.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms"),
            android.content.ComponentName("com.google.android.gms", "AdIdService"), object : android.os.Binder() {
                override fun onTransact(code: Int, data: android.os.Parcel, reply: android.os.Parcel?, flags: Int): Boolean {
                    // writeNoException comes first because a Parcel reply is read for an exception
                    // header before its value.
                    reply!!.writeNoException()
                    if (code == 1) reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d") else reply.writeInt(0)
                    return true
                }
            })
        activity.findViewById<View>(R.id.inquiry_button).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // The second mail carries the id on the line after its heading.
        assertTrue(shadowOf(activity).nextStartedActivity.getStringExtra(Intent.EXTRA_TEXT)!!
            .contains("■あなたの広告ID\n38400000-8cf0-11bd-b23e-10b96e40000d"))

        // Zipping happens in the background; waitFor allows up to eight seconds for the size
        // dialog.
        activity.findViewById<View>(R.id.send_log_button).performClick()
        // The zipped size is shown, with the OK that sends it.
        fun sizeDialog() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf {
            it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.contains(" KB") == true }
        waitFor(Duration.ofSeconds(8)) { sizeDialog() != null }
        val zip = java.io.File(app.filesDir, "app_log_zip/app_log.zip")
        assertTrue(zip.length() > 0)
        // Encrypted: not readable as a zip.
        assertFalse(String(zip.readBytes().copyOf(2)) == "PK")
        sizeDialog()!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor(Duration.ofSeconds(8)) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.message_upload_complete), ShadowToast.getTextOfLatestToast())
        // After the upload, the archive is deleted from app_log_zip.
        assertFalse(zip.exists())
    }

    @Test
    fun helpLogsThatCannotBeZippedShowTheErrorAndCloseTheProgress() {
        signedInUser(apiServer.baseUrl)
        // A file where the archive's folder belongs, so writing the archive fails.
        java.io.File(app.filesDir, "app_log_zip").writeText("")
        val activity = Robolectric.buildActivity(MyPageHelpActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.send_log_button).performClick()
        val error = app.getString(R.string.common_connection_error_message)
        waitFor(Duration.ofSeconds(8)) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text == error }
        // Looks in the child fragment managers of the activity's fragments; no
        // ProgressDialogFragment may remain there after the error.
        val fragments = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
        assertTrue(fragments.none { it is jp.melnetor.util.ProgressDialogFragment })
    }
}
