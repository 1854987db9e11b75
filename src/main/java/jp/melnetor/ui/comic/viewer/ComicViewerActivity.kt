/*
 * Shows one comic episode as pages in a ViewPager, driven by the ReadEpisodeModel passed in the
 * launching intent. The injected lateinit fields must be set before onCreate, which reads env and
 * builds the ViewModel through the factory. The seek bar writes the current page and a navigation
 * event into the ViewModel. The ViewModel's LiveData in turn rebuilds the pager adapter, moves the
 * pager, opens dialogs and starts the comment screen. A finished video reward restarts this
 * activity for the same comic with the movie read type.
 */
package jp.melnetor.ui.comic.viewer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import base.BaseActivity
import app.comic.viewer.PagePosition
import app.comic.ui.EpisodeReadType
import app.comic.ui.ReadEpisodeModel
import app.reward.CoroutineDispatchers
import app.reward.Env
import app.reward.UiUtils
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dialogresult.ResultEventListener
import app.comic.viewer.FindEpisodeDetailCoroutine
import jp.melnetor.R
import jp.melnetor.ui.comic.common.ComicVideoRewardUiHelper
import jp.melnetor.ui.comic.common.ReadCheckBottomSheetDialogFragment.EventType
import jp.melnetor.util.observeInResumed
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.navigation.PurchaseIntentFactory
import navigation.CommentsRouter
import appprefs.UserStore
import ui.viewer.ViewerFooterBindingBase

/**
 * コミックビューワーのトップ画面
 */
class ComicViewerActivity : BaseActivity() {

    lateinit var viewModelFactory: ComicViewerViewModelFactory.Dependencies

    lateinit var dispatchers: CoroutineDispatchers

    lateinit var commentsRouter: CommentsRouter

    lateinit var purchaseCoinRouter: PurchaseIntentFactory

    lateinit var userPrefs: UserStore

    lateinit var env: Env

    lateinit var comicVideoRewardUiHelperFactory: ComicVideoRewardUiHelper.Factory
    /**
     * Reads the model that IntentBuilder stored under READ_MODEL; a missing or differently typed
     * extra makes the cast throw on first access.
     */
    val readModel by lazy { intent.getSerializableExtra(READ_MODEL) as ReadEpisodeModel }
    /**
     * The injected Dependencies must actually be a ComicViewerComponentFactory, or this cast
     * throws ClassCastException when the ViewModel is first created.
     */
    val viewModel: ComicViewerViewModel by viewModels {
        (viewModelFactory as ComicViewerComponentFactory).create(
            readModel = readModel,
            lifecycleOwner = this@ComicViewerActivity
        )
    }
    /**
     * Unsynchronized lazy is enough because the binding is only touched from main-thread lifecycle
     * and UI callbacks.
     */
    private val binding: ViewerFooterBindingBase by lazy(LazyThreadSafetyMode.NONE) {
        DataBindingUtil.inflate(
            layoutInflater,
            R.layout.activity_comic_viewer,
            null,
            false
        )
    }
    val comicVideoRewardUiHelper: ComicVideoRewardUiHelper by lazy(LazyThreadSafetyMode.NONE) {
        comicVideoRewardUiHelperFactory.create(this)
    }

    /**
     * Every normal close reports RESULT_OK with no data; finishWithError bypasses this override so
     * its error extra is not replaced.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    @Suppress("LongMethod")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // FLAG_SECURE blocks screenshots and screen recording of the window; it is set before the
        // content view is attached.
        if (env.disableScreenCaptureOnViewer) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        binding.lifecycleOwner = this
        setContentView(binding.root)
        binding.setViewModel(viewModel)
        binding.setActivity(this)
        binding.pager.offscreenPageLimit = 1

        val onEvent: (EventType) -> Unit = { event ->
            when (event) {
                EventType.REQUEST_TO_LOAD_VIDEO_REWARD_AD -> comicVideoRewardUiHelper.loadAd()
                else -> {}
            }
        }

        // The key must match the one the read check sheet uses. Only the video reward request reacts, and other
        // events are ignored.
        supportFragmentManager.setFragmentResultListener(
            "ReadCheckBottomSheetDialogFragment",
            this,
            ResultEventListener(onEvent)
        )

        // Each reward result launches this activity again. CLEAR_TOP clears the current instance
        // from the stack, and FORWARD_RESULT hands the caller's result target to the new one.
        comicVideoRewardUiHelper.resultFlow
            .onEach {
                startActivity(
                    IntentBuilder.createIntent(
                        this,
                        ReadEpisodeModel(
                            comicKey = readModel.comicKey,
                            episodeId = it.episodeId,
                            readType = EpisodeReadType.MOVIE.toString(),
                            coinCount = it.coinCount
                        )
                    ).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                )
            }
            .observeInResumed(this)

        val balloonSheet = binding.pageBalloonLayout
        // The page balloon stays hidden until a drag starts.
        balloonSheet.visibility = View.INVISIBLE

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags move the balloon, but programmatic progress changes still update
                // currentPage.
                if (fromUser) {
                    updatePageBalloonPosition(seekBar)
                }
                viewModel.currentPage.value = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                balloonSheet.visibility = View.VISIBLE
                updatePageBalloonPosition(seekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                balloonSheet.visibility = View.INVISIBLE
                // The pager is moved once, smoothly, when the drag ends, not at every progress
                // step.
                viewModel.navigationEvent.value = PagePosition(seekBar.progress, true)
            }
        })

        viewModel.pageItems.observe(this) {
            // Each new page list replaces the whole adapter.
            binding.pager.adapter = ComicViewerPagerAdapter(this, readModel, it)
        }

        viewModel.messageEventLive.observe(this) {
            showErrorDialog(it)
        }

        viewModel.sheetEventLive.observe(this) {
            // Runs on the main dispatcher in lifecycleScope, so the read check is cancelled if the
            // activity is destroyed.
            lifecycleScope.launch(dispatchers.main) {
                readCheck(it, this@ComicViewerActivity)
            }
        }

        viewModel.navigationEventLive.observe(this) {
            binding.pager.setCurrentItem(it.position, it.isSmooth)
        }

        viewModel.pageIndexEventLive.observe(this) {
            startCommentActivity(it)
        }

        viewModel.errorMessageLive.observe(this) {
            UiUtils.showMessageDialog(this, it)
        }

        // Launched on every onCreate, so a recreated activity starts the episode lookup again in
        // the ViewModel's scope.
        viewModel.viewModelScope.launch {
            FindEpisodeDetailCoroutine(viewModel).run()
        }
    }

    /**
     * Moves the page balloon above the seek bar thumb.
     */
    fun updatePageBalloonPosition(seekBar: SeekBar) {

        val pageBalloon = binding.pageBalloonLayout
        val params = pageBalloon.layoutParams as FrameLayout.LayoutParams
        val bounds = seekBar.thumb.bounds

        // Centers the balloon over the thumb, with integer halving by shift. For example, thumb
        // centerX 300, balloon width 100 and paddingLeft 32 give 300 - 50 + 16 = 266.
        val margin = (bounds.centerX() - (pageBalloon.width shr 1)) +
                (seekBar.paddingLeft shr 1)

        params.run {
            // Only the left margin changes; the other margins keep their current values.
            setMargins(margin, topMargin, rightMargin, bottomMargin)
        }

        // Setting the params again makes the view lay itself out with the new margin.
        pageBalloon.layoutParams = params
    }

    /**
     * エラー発生時、レスポンスをそのまま返して閉じる。
     */
    private fun finishWithError(error: ComicViewerState.ReadCheckError) {
        val readError = error.readError
        setResult(Activity.RESULT_OK, Intent().apply {
            this.putExtra("READ_ERROR", readError)
        })
        // Calls super.finish directly so the overridden finish does not reset the result and drop
        // READ_ERROR.
        super.finish()
    }

    private fun showErrorDialog(readEpisodeState: ComicViewerState) {
        val builder = MaterialAlertDialogBuilder(this)
        when (readEpisodeState) {
            is ComicViewerState.EpisodeDetailError -> {
                builder.setMessage(readEpisodeState.message)
                builder.setPositiveButton(
                    R.string.yes
                ) { _, _ ->
                    viewModel.findEpisodeDetail()
                }
                builder.setNegativeButton(
                    R.string.no
                ) { _, _ ->
                    finish()
                }
                builder.setCancelable(false)
            }

            is ComicViewerState.ReadCheckError -> {
                builder.setMessage(readEpisodeState.message)
                builder.setPositiveButton(
                    android.R.string.ok
                ) { _, _ ->
                    finishWithError(readEpisodeState)
                }
                builder.setCancelable(false)
            }

            else -> { /* no-op */
            }
        }

        builder.show()
    }

    private fun startCommentActivity(pageOrderIndex: Int) {
        val intent = commentsRouter.createIntent(this, pageOrderIndex)

        startActivity(intent)
    }

    /**
     * Callers should build intents here so the model sits under the same READ_MODEL key that
     * readModel reads.
     */
    object IntentBuilder {
        fun createIntent(context: Context, model: ReadEpisodeModel): Intent =
            Intent(context, ComicViewerActivity::class.java)
                .putExtra(READ_MODEL, model)
    }

    companion object {
        const val NO_ID = 0

        const val READ_MODEL = "read_model"
    }
}
