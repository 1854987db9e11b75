/*
 * Runs the comic detail screen for the comic key passed in the launching intent. It injects its
 * dependencies and installs a fragment factory that builds the detail and episode fragments for
 * that key. One ComicDetailViewModel, scoped to the activity and created for the key, is shared
 * with both fragments. Its viewer, error and message events are turned here into a purchase flow,
 * dialogs or messages. Episodes open in ComicViewerActivity under request code 100, and the result
 * that activity returns can cause a reload or a recovery on the view model.
 */
package jp.melnetor.ui.comic.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import app.comic.ui.EpisodeReadType
import app.comic.ui.ReadEpisodeModel
import app.comicdetail.items.ErrorRetryListener
import app.comicdetail.items.FinishClickListener
import app.navigation.NavigationDestination
import app.navigation.PurchaseIntentFactory
import app.reward.showMessageDialog
import appprefs.UserStore
import dagger.android.AndroidInjection

import javax.inject.Inject

import jp.melnetor.R
import jp.melnetor.ui.comic.common.ComicVideoRewardUiHelper
import jp.melnetor.ui.comic.common.ReadCheckBottomSheetDialogFragment
import jp.melnetor.ui.comic.viewer.ComicViewerActivity
import jp.melnetor.util.observeInResumed

import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import read.ReadError

import app.reward.CoroutineDispatchers

class ComicDetailActivity : AppCompatActivity() {

    @Inject lateinit var viewModelFactory: ComicDetailViewModel.ComicDetailViewModelFactory2
    @Inject lateinit var detailFactory: ComicDetailFragment.ComicDetailFragmentFactory
    @Inject lateinit var episodeFactory: ComicEpisodesFragment.ComicEpisodesFragmentFactory
    @Inject lateinit var dispatchers: CoroutineDispatchers
    @Inject lateinit var comicViewerRouter: NavigationDestination
    @Inject lateinit var purchaseCoinRouter: PurchaseIntentFactory
    @Inject lateinit var userPrefs: UserStore
    @Inject lateinit var comicVideoRewardUiHelperFactory: ComicVideoRewardUiHelper.Factory

    /**
     * Read lazily from the "comic_key" extra. If the extra is missing, the first access throws
     * IllegalStateException; at the latest this happens when the view model is first created in
     * onCreate.
     */
    internal val comicKey: String by lazy {
        intent?.getStringExtra("comic_key") ?: error("ComicKey is null.")
    }
    /**
     * Built through the inner factory below, so the view model is created for comicKey; fragments
     * asking for activityViewModels get this same instance.
     */
    internal val viewModel: ComicDetailViewModel by viewModels { ComicDetailActivityViewModelFactory() }
    /**
     * Built on first use with this activity. The lazy has no synchronization, so its first read
     * must happen on one thread, as the onCreate calls here do.
     */
    internal val rewardUiHelper: ComicVideoRewardUiHelper by lazy(LazyThreadSafetyMode.NONE) {
        comicVideoRewardUiHelperFactory.create(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and the fragment factory must be in place before super.onCreate, which can
        // restore saved fragments through the factory; that needs detailFactory, episodeFactory
        // and comicKey.
        AndroidInjection.inject(this)
        supportFragmentManager.fragmentFactory = object :
            FragmentFactory() {
            // The two fragment classes with assisted constructors are built with comicKey, and any
            // other class falls back to the default instantiation.
            override fun instantiate(classLoader: ClassLoader, className: String) = when (className) {
                ComicDetailFragment::class.java.name -> detailFactory.create(comicKey)
                ComicEpisodesFragment::class.java.name -> episodeFactory.create(comicKey)
                else -> super.instantiate(classLoader, className)
            }
        }
        super.onCreate(savedInstanceState)

        // Only the request to load the video reward ad is acted on; every other event type from
        // the bottom sheet is ignored.
        supportFragmentManager.setFragmentResultListener(
            "ReadCheckBottomSheetDialogFragment",
            this
        ) { _, result ->
            when (result.getSerializable(ReadCheckBottomSheetDialogFragment.KEY_EVENT) as ReadCheckBottomSheetDialogFragment.EventType) {
                ReadCheckBottomSheetDialogFragment.EventType.REQUEST_TO_LOAD_VIDEO_REWARD_AD -> rewardUiHelper.loadAd()
                else -> {}
            }
        }

        // Each reward result opens the viewer with the MOVIE read type, taking the comic key,
        // episode id and coin count from the result.
        rewardUiHelper.resultFlow
            .onEach {
                openViewer(
                    comicKey = it.comicKey,
                    episodeId = it.episodeId,
                    readType = EpisodeReadType.MOVIE.toString(),
                    coinCount = it.coinCount
                )
            }
            .observeInResumed(this)

        // Each viewer event runs purchaseFlow with this activity on the injected main dispatcher.
        viewModel.viewerEvents.observe(this) {
            // Launched in lifecycleScope, so the flow is cancelled when the activity is destroyed.
            lifecycleScope.launch(dispatchers.main) { purchaseFlow(it, this@ComicDetailActivity) }
        }
        viewModel.errorEvent.observe(this) {
            showErrorDialog(it)
        }
        viewModel.messageEvent.observe(this) {
            showMessageDialog(it)
        }
        setContentView(R.layout.activity_comic_detail)

        // Called on every onCreate, including recreation, not only on the first launch.
        viewModel.getEpisodeDetail()
    }

    /**
     * Packs the arguments into a ReadEpisodeModel under "read_model". coinCount may be null.
     * Request code 100 must match the check in onActivityResult, or the viewer's result is
     * ignored.
     */
    fun openViewer(
        comicKey: String,
        episodeId: Int,
        readType: String,
        coinCount: Int?
    ) {
        val model = ReadEpisodeModel(
            comicKey = comicKey,
            episodeId = episodeId,
            readType = readType,
            coinCount = coinCount
        )
        val intent = Intent(this, ComicViewerActivity::class.java)
            .putExtra("read_model", model)
        startActivityForResult(intent, 100)
    }

    private fun showErrorDialog(error: DetailError) {
        val builder = MaterialAlertDialogBuilder(this)
        // For a RecoveryError, the yes button is handled by ErrorRetryListener with the error and
        // the no button by FinishClickListener. For a NetworkError, its own message is shown with
        // an OK button that only dismisses the dialog.
        when (error) {
            is DetailError.RecoveryError -> {
                builder.setMessage(R.string.error_message_recovery)
                builder.setPositiveButton(R.string.yes, ErrorRetryListener(this, error))
                builder.setNegativeButton(R.string.no, FinishClickListener(this))
            }
            is DetailError.NetworkError -> {
                builder.setMessage(error.message)
                builder.setPositiveButton(android.R.string.ok, null)
            }
        }
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result from the viewer request is examined. A missing READ_ERROR
        // extra, or a value that is not a ReadError, becomes null and falls to the else branch.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            when (val error = data?.getSerializableExtra("READ_ERROR") as? ReadError) {
                is ReadError.Reload -> viewModel.getEpisodeDetail()
                is ReadError.Recover -> lifecycleScope.launch {
                    withContext(viewModel.dispatcher.io) { viewModel.recovery(false) }
                }
                is ReadError.Ignore -> {}
                else -> {}
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Ignores modelClass and always returns the view model for comicKey. The unchecked cast holds
     * only because this factory is used solely for the ComicDetailViewModel delegate above.
     */
    private inner class ComicDetailActivityViewModelFactory :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            viewModelFactory.create(comicKey) as T
    }
}
