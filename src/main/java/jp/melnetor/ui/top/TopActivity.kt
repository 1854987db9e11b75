/*
 * Top screen that hosts a three-page ViewPager2 switched by the bottom navigation, and that turns
 * deep-link intent data into launches of other screens. onCreate runs in a fixed order:
 * shared-element exit setup, super.onCreate, handing itself to the injected manager and calling
 * loadRewardedAd, inflating the binding, wiring the pager, tabs and back handling, then
 * dispatching the launch intent only on a fresh start. onNewIntent replaces the stored intent and
 * dispatches again, so a reused instance reacts to new links. A back press finishes the activity
 * only if it comes within two seconds of the previous one.
 */
package jp.melnetor.ui.top

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEach
import androidx.viewpager2.widget.ViewPager2
import base.BaseActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.symelin.ComicFeatureIntents
import app.reward.Logger
import app.reward.AlvoTecManager
import app.reward.WebUrl
import app.reward.setupSharedElementExit
import androidx.viewbinding.ViewBindings as ReadTypeConverter
import java.lang.ref.WeakReference
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import jp.melnetor.R
import app.navigation.AnnounceNavigator
import app.navigation.HomeIntentFactory
import app.navigation.PurchaseIntentFactory
import app.navigation.ScreenNavigator
import topbinding.ActivityTopBinding
import app.top.listeners.TopLongClickListener
import app.top.listeners.TopPagerAdapter

/**
 * トップ画面
 */
class TopActivity : BaseActivity() {

    /**
     * Maps a menu item ID to a pager page index; a selected item whose ID is not a key makes the
     * listener return false, so the tab selection is rejected.
     */
    companion object {
        /** タブ表示に対応するメニューのIDとインデックスを定義したマップ */
        @JvmField val tabIndexByMenuId = mapOf(
            R.id.bottom_nav_comic to 0,
            R.id.bottom_nav_comic_bookshelf to 1,
            R.id.bottom_nav_mypage to 2,
        )
    }

    @Inject
    lateinit var alvoTecManager : AlvoTecManager

    /**
     * Builds the intent for comic/detail links, given the last path segment as the comic ID.
     */
    @Inject
    lateinit var comicDetailRouter: ScreenNavigator

    @Inject
    lateinit var purchaseCoinRouter: PurchaseIntentFactory

    @Inject
    lateinit var myPageProfileRouter: HomeIntentFactory

    /**
     * Builds the intent for announcement links from a screen title and the full detail URL.
     */
    @Inject
    lateinit var webViewRouter: AnnounceNavigator

    @Inject
    lateinit var webUrl: WebUrl


    /**
     * Inflated on first access and checked by hand: each required child is looked up in turn, and
     * a missing one throws with its resource name.
     */
    private val binding: ActivityTopBinding by lazy {
        // レイアウトを展開し、必須のViewを取得する
        val view = layoutInflater.inflate(R.layout.activity_top, null, false)
        // Records which lookup is in progress, so the exception names the view that was actually
        // absent.
        var missingId = R.id.bottom_navigation_view
        val bottomNavigationView =
                ReadTypeConverter.findChildViewById(view, R.id.bottom_navigation_view) as BottomNavigationView?
        if (bottomNavigationView != null) {
            missingId = R.id.view_pager
            val viewPager = ReadTypeConverter.findChildViewById(view, R.id.view_pager) as ViewPager2?
            if (viewPager != null) {
                // The root is cast to ConstraintLayout; a layout with another root type fails here
                // with a ClassCastException.
                return@lazy ActivityTopBinding(view as ConstraintLayout, bottomNavigationView, viewPager)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Starts at 0, so the first press always shows the toast: the current time minus 0 is far past
     * the two-second window.
     */
    private var lastBackPressTime = 0L

    private val announcementRegex = """^(?:palfe|mangatote)://announcement/(\d+)$""".toRegex()

    /**
     * The trailing ".+" requires at least one character after detail/ or feature/ for a match.
     */
    private val comicDetailRegex = """^(?:melnetor|mangatote)://comic/detail/.+$""".toRegex()
    private val comicFeatureRegex = """^(?:melnetor|mangatote)://comic/feature/.+$""".toRegex()
    private val purchaseCoinsRegex = """^(?:melnetor|mangatote)://purchase_coins$""".toRegex()
    private val registerProfileRegex = """^(?:melnetor|mangatote)://register_profile$""".toRegex()

    /**
     * Checks the patterns in this order and launches at most one screen; no intent or no data does
     * nothing, and data matching none of the patterns is ignored.
     */
    private fun handleIntent() {
        intent?.data?.let {
            val uri = it.toString()
            when {
                comicDetailRegex.matches(uri) -> {
                    val comicId = it.lastPathSegment ?: return
                    val intent: Intent = comicDetailRouter.createIntent(this, comicId)
                    startActivity(intent)
                }
                comicFeatureRegex.matches(uri) -> {
                    val id = it.lastPathSegment ?: return
                    val intent: Intent =
                            ComicFeatureIntents.createIntent(this, id, "")
                    startActivity(intent)
                }
                purchaseCoinsRegex.matches(uri) -> {
                    startActivity(purchaseCoinRouter.createIntent(this))
                }
                registerProfileRegex.matches(uri) -> {
                    startActivity(myPageProfileRouter.createIntent(this))
                }
                else -> {
                    val result = announcementRegex.find(uri)
                    // Returns without launching anything when the announcement pattern does not
                    // match either.
                    val announcementId = result?.groupValues?.getOrNull(1) ?: return
                    // Appends the captured ID as a path segment, e.g. base + "/42".
                    val detailLinkUrl =  webUrl.announcementDetail + "/$announcementId"

                    val title = getString(R.string.announce_detail)
                    val intent: Intent = webViewRouter.createIntent(this, title, detailLinkUrl)
                    startActivity(intent)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Called ahead of super.onCreate and setContentView, where window transition settings must
        // already be in place.
        setupSharedElementExit()
        super.onCreate(savedInstanceState)

        val logger: Logger = alvoTecManager.logger
        logger.info("[AlvoTecManager]: setup")
        // A weak reference lets the manager reach this activity without keeping it alive after it
        // is destroyed.
        alvoTecManager.activityRef = WeakReference(this)

        // ログボの設定
        alvoTecManager.loadRewardedAd()

        // The first access to binding here triggers the lazy inflation and view checks.
        setContentView(binding.root)

        val viewPager = binding.viewPager
        val adapter = TopPagerAdapter(this)
        viewPager.apply {
            this.adapter = adapter
            // Swiping is disabled, so pages change only through the bottom navigation listener.
            isUserInputEnabled = false
        }
        binding.bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            val index = tabIndexByMenuId[item.itemId] ?: return@setOnNavigationItemSelectedListener false

            // Jumps straight to the page without a scroll animation.
            viewPager.setCurrentItem(index, false)
            return@setOnNavigationItemSelectedListener true
        }
        binding.bottomNavigationView.menu.forEach {
            // Tab item views carry their menu item's ID, so each tab view found this way gets its
            // own long-click listener.
            findViewById<View>(it.itemId).setOnLongClickListener(TopLongClickListener())
        }
        onBackPressedDispatcher.addCallback {
            val currentTime = Date().time
            // Presses at t and t+1500 ms finish the activity; a second press at t+2500 ms shows
            // the toast again and restarts the window.
            if (currentTime - lastBackPressTime < TimeUnit.SECONDS.toMillis(2)) {
                this@TopActivity.finish()
            }
            else {
                lastBackPressTime = currentTime
                Toast.makeText(this@TopActivity, getString(R.string.backpress_confirm), Toast.LENGTH_SHORT).show()
            }
        }

        // 画面回転時にIntentが再生成されないようガード
        if (savedInstanceState == null) {
            handleIntent()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // 再利用されたActivityのIntentを更新する
        setIntent(intent)
        // Dispatches the new data the same way as a fresh launch.
        handleIntent()
    }
}
