/*
 * Runs the splash screen: it chooses the theme, wires LiveData observers on SplashViewModel, and
 * then either shows a blocking dialog or starts the view model's initialization. The view model
 * drives what comes next: a navigateMain event opens the top screen or the welcome screen and
 * closes this one, while other events show an error or recreate dialog. Before start-up, an
 * optional emulator check scores build properties and then scans kernel files and installed
 * packages. From Android 13, start-up waits for the notification permission request to be answered
 * unless the permission is already granted or a rationale is due.
 */
package jp.melnetor.ui.splash

import android.Manifest
import android.app.ActivityManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.ViewModelProvider
import app.di.ObserverAdapter
import app.di.SplashViewModel
import app.di.UnauthorizedDialogClickListener
import app.mypage.listeners.DialogClickListener
import app.navigation.DetailIntentFactory
import app.navigation.WelcomeRouter
import app.purchase.PurchaseDialogClickListener
import app.reward.Env
import app.reward.UiUtils
import appprefs.DarkModeStore
import appprefs.UserStore
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dagger.android.AndroidInjection
import jp.melnetor.R
import jp.melnetor.ui.welcome.WelcomeActivity
import ui.search.CallbackObserver
import java.io.File
import java.io.FileInputStream
import java.util.Locale
import javax.inject.Inject

class SplashActivity : AppCompatActivity(R.layout.activity_splash) {

    @Inject
    lateinit var env: Env

    @Inject
    lateinit var fragmentFactory: FragmentFactory

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var userPrefs: UserStore

    @Inject
    lateinit var welcomeRouter: WelcomeRouter

    @Inject
    lateinit var topRouter: DetailIntentFactory

    @Inject
    lateinit var myPageSettingPref: DarkModeStore

    /**
     * Built lazily with the injected factory, so it must not be read before
     * AndroidInjection.inject has filled viewModelFactory.
     */
    val viewModel by viewModels<SplashViewModel> { viewModelFactory }

    // Whatever the answer, start-up goes on.
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { viewModel.initialize() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and the fragment factory come before super.onCreate, because the
        // FragmentManager recreates saved fragments there and would otherwise use the default
        // factory.
        AndroidInjection.inject(this)
        supportFragmentManager.fragmentFactory = fragmentFactory

        /**
         * ダークモードの設定を行う
         * Android10以上の場合はOS側での設定に任せる
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // This runs only below Android 10, and only switches night mode on; when the stored
            // setting is off, the current default mode is left unchanged.
            if (myPageSettingPref.isDarkMode) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }

        super.onCreate(savedInstanceState)

        // When navigateMain fires, the stored welcome-skip flag picks the next screen.
        viewModel.navigateMain.observe(this, ObserverAdapter {
            if (userPrefs.isWelcomeSkipped) {
                startActivity(topRouter.createIntent(this))
            } else {
                startActivity(
                    Intent(this, WelcomeActivity::class.java)
                )
            }
            // Finishing takes the splash screen off the back stack, so Back from the next screen
            // does not return here.
            finish()
        })
        viewModel.showRecreateDialog.observe(this, ObserverAdapter {
            // The dialog can't be cancelled, so it can only be left through its OK button
            // listener.
            MaterialAlertDialogBuilder(this)
                .setMessage(R.string.splash_auth_error)
                .setPositiveButton(
                    android.R.string.ok,
                    PurchaseDialogClickListener(2, this)
                )
                .setCancelable(false)
                .show()
        })

        viewModel.errorMessage.observe(this, CallbackObserver({
            UiUtils.showMessageDialog(this, it)
        }, 1))

        // A blank id such as "" or "  " hides the label; any other value is formatted into
        // splash_user_code.
        viewModel.userId.let {
            findViewById<TextView>(R.id.user_code_text).apply {
                if (it.isBlank()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = getString(R.string.splash_user_code, it)
                }
            }
        }

        // The extra is null unless the caller put a message under this key.
        val unauthorizedMessage : String? =
            intent.getStringExtra("intent_unauthorized_message")

        // Because of short-circuit evaluation, the costly checkEmulator scan runs only when the
        // environment asks for it.
        val emulated = env.shouldCheckEmulator && checkEmulator()
        // The branches are checked in order, so an emulator dialog wins over an unauthorized
        // message. Neither dialog branch calls initialize here.
        when{
            emulated -> {
                MaterialAlertDialogBuilder(this)
                    .setMessage(R.string.splash_run_emulator)
                    .setCancelable(false)
                    .setPositiveButton(
                        android.R.string.ok,
                        DialogClickListener(1, this)
                    )
                    .show()
            }
            unauthorizedMessage != null -> {
                MaterialAlertDialogBuilder(this)
                    .setMessage(unauthorizedMessage)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, UnauthorizedDialogClickListener(this))
                    .show()
            }
            // Below Android 13 there is no runtime notification permission to ask for, so start-up
            // begins at once.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> {
                viewModel.initialize()
            }
            else -> if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                viewModel.initialize()
            }
            else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // When a rationale is due, start-up goes on without asking again.
                viewModel.initialize()
            }
            else {
                // Asked only when the permission is neither granted nor due a rationale; the
                // launcher's callback then starts initialization.
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    // Scores build properties typical of emulator images, then checks files, drivers and installed packages
    private fun checkEmulator() : Boolean{
        // Each property group below adds at most one, so rating ranges from 0 to 7.
        var rating = 0
        if (Build.PRODUCT == "sdk_x86_64"
                || Build.PRODUCT == "sdk_google_phone_x86"
                || Build.PRODUCT == "sdk_google_phone_x86_64"
                || Build.PRODUCT == "sdk_google_phone_arm64"
                || Build.PRODUCT == "vbox86p") {
            ++rating
        }
        if (Build.MANUFACTURER == "unknown") {
            ++rating
        }
        // The "android" brand is matched ignoring case, unlike the other brand values.
        if (Build.BRAND == "generic"
                || Build.BRAND.equals("android", true)
                || Build.BRAND == "generic_arm64"
                || Build.BRAND == "generic_x86"
                || Build.BRAND == "generic_x86_64") {
            ++rating
        }
        if (Build.DEVICE == "generic"
                || Build.DEVICE == "generic_arm64"
                || Build.DEVICE == "generic_x86"
                || Build.DEVICE == "generic_x86_64"
                || Build.DEVICE == "vbox86p") {
            ++rating
        }
        if (Build.MODEL == "sdk"
                || Build.MODEL == "Android SDK built for arm64"
                || Build.MODEL == "Android SDK built for armv7"
                || Build.MODEL == "Android SDK built for x86"
                || Build.MODEL == "Android SDK built for x86_64") {
            ++rating
        }
        if (Build.HARDWARE == "ranchu") {
            ++rating
        }
        if (Build.FINGERPRINT.contains("sdk_google_phone_arm64")
                || Build.FINGERPRINT.contains("sdk_google_phone_armv7")) {
            ++rating
        }

        // Unlike the rating, one matching property here is enough. The nox checks lowercase the
        // value first, so they match in any case.
        var isEmulator = (Build.FINGERPRINT.startsWith("generic")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.lowercase(Locale.getDefault()).contains("droid4x")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE == "goldfish"
                || Build.HARDWARE == "vbox86"
                || Build.PRODUCT == "sdk"
                || Build.PRODUCT.startsWith("google_sdk")
                || Build.PRODUCT =="sdk_x86"
                || Build.PRODUCT == "vbox86p"
                || Build.BOARD.lowercase(Locale.getDefault()).contains("nox")
                || Build.BOOTLOADER.lowercase(Locale.getDefault()).contains("nox")
                || Build.HARDWARE.lowercase(Locale.getDefault()).contains("nox")
                || Build.PRODUCT.lowercase(Locale.getDefault()).contains("nox")
                || Build.SERIAL.lowercase(Locale.getDefault()).contains("nox")
                || Build.HOST.contains("Droid4x-BuildStation")
                || Build.MANUFACTURER.startsWith("iToolsAVM")
                || Build.DEVICE.startsWith("iToolsAVM")
                || Build.MODEL.startsWith("iToolsAVM")
                || Build.BRAND.startsWith("generic")
                || Build.HARDWARE.startsWith("vbox86"))

        isEmulator =  isEmulator
                || (Build.BRAND.startsWith("generic")
                && Build.DEVICE.startsWith("generic"))

        isEmulator =  isEmulator
                || "google_sdk" == Build.PRODUCT
                || isEmulator


        // Returning here skips the file reads and package queries that follow.
        if(isEmulator || rating >= 2) { return true }

        // Evaluation stops at the first check that returns true, so the later and costlier scans
        // run only when the earlier ones fail.
        return qf.a_2.a(qf.a_2.b)
                || qf.a_2.a(qf.a_2.e)
                || qf.a_2.a(qf.a_2.f)
                || hasEmulatorDriver()
                || qf.a_2.a(qf.a_2.c)
                || qf.a_2.a(qf.a_2.d)
                || hasVphoneApp()
    }

    // Looks for known driver names in the first bytes of the kernel's driver and cpu listings
    private fun hasEmulatorDriver(): Boolean {
        // Both are read-only kernel text files, and a missing or unreadable one is skipped.
        val files = arrayOf(File("/proc/tty/drivers"), File("/proc/cpuinfo"))
        for (file in files) {
            if (file.exists() && file.canRead()) {
                // Only the first 1024 bytes are searched, so a name that appears further into the
                // file is not seen.
                val data = ByteArray(1024)
                try {
                    val stream = FileInputStream(file)
                    // A single read may fill less than the buffer; the unused bytes stay as they
                    // were allocated.
                    stream.read(data)
                    stream.close()
                } catch (e: Exception) {
                    // A failed read is only logged, and the buffer is still searched below.
                    e.printStackTrace()
                }
                // Decoded with the platform default charset.
                val content = String(data)
                for (driver in qf.a_2.a) {
                    if (content.contains(driver)) {
                        // The first file that contains any listed name ends the scan.
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Looks in three places, in order: launcher activities, installed applications, then running
     * services. Any match returns true at once.
     */
    private fun hasVphoneApp(): Boolean {
        val pm = packageManager
        // start queryIntentActivities
        val mainNoxIntent = Intent(Intent.ACTION_MAIN, null)
        // With this category, the query returns the activities that show up in the launcher.
        mainNoxIntent.addCategory(Intent.CATEGORY_LAUNCHER)
        val noxActivities = pm.queryIntentActivities(mainNoxIntent, 0)
        for (info in noxActivities) {
            if (info.activityInfo.packageName.startsWith("com.bluestacks.")) {
                return true
            }
        }

        val installedPackages = pm.getInstalledApplications(
            PackageManager.GET_META_DATA
        )
        for (info in installedPackages) {
            // Because && binds tighter than ||, a cn.itools. package counts only when PRODUCT also
            // starts with iToolsAVM. The Genymotion entry must match the whole package name.
            if (info.packageName.startsWith("com.vphone.")
                || info.packageName.startsWith("com.bignox.")
                || info.packageName.startsWith("me.haima.")
                || info.packageName.startsWith("com.bluestacks.")
                || info.packageName.startsWith("cn.itools.") && Build.PRODUCT.startsWith("iToolsAVM")
                || info.packageName.startsWith("com.kop.") || info.packageName.startsWith("com.kaopu.")
                || info.packageName.startsWith("com.microvirt.")
                || info.packageName == "com.google.android.launcher.layouts.genymotion"
            ) {
                return true
            }
        }
        // No more than 30 running services are returned and checked.
        val noxServices = (getSystemService(ACTIVITY_SERVICE) as ActivityManager)
            .getRunningServices(30)
        for (info in noxServices) {
            if (info.service.className.startsWith("com.bluestacks.")) {
                return true
            }
        }
        return false
    }
}
