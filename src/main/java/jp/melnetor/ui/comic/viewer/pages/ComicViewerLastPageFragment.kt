/*
 * Shows the viewer's last page and sends a first-book-read event to AppsFlyer once. It uses a flag
 * in UserStore that survives across screens. On resume, if the flag is unset, it builds a
 * ComicEvent from the shared ViewModel's comicId, logs it with the application context from
 * AppContextHolder, and then sets the flag. The view binds the shared ViewModel and mirrors the
 * episodeEnd flow into the binding's reward state.
 */
package jp.melnetor.ui.comic.viewer.pages

import android.content.Context
import android.os.Bundle
import android.view.View
import dagger.android.support.AndroidSupportInjection
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import analytics.ScreenInfo
import appprefs.UserStore
import com.appsflyer.AppsFlyerLib
import app.events.AppContextHolder
import app.events.ComicEvent
import javax.inject.Inject
import jp.melnetor.R
import jp.melnetor.ui.comic.viewer.ComicViewerViewModel
import jp.melnetor.ui.comic.viewer.ComicViewerViewModelFactory
import kotlinx.coroutines.launch
import ui.viewer.ViewerPageBinding

/**
 * ビューワーの最終ページ
 */
class ComicViewerLastPageFragment : Fragment(R.layout.fragment_comic_viewer_last_page),
    ScreenInfo {

  @Inject
  lateinit var userPrefs: UserStore

  @Inject
  lateinit var viewModelFactory: ComicViewerViewModelFactory.Dependencies

  @Inject
  lateinit var appsFlyerEventTracker: AppContextHolder

  override val screenName: String = SCREEN_NAME

  override val bundle: Bundle? = null

  private val viewModel: ComicViewerViewModel by activityViewModels { ComicViewerLastPageFactory(this) }

  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onResume() {
    super.onResume()
    // Checking the stored flag keeps repeated resumes from sending the event again.
    if (!userPrefs.isFirstBookReadSent) {
      val comicEvent = ComicEvent.FirstBookReadEvent(viewModel.comicId)
      AppsFlyerLib.getInstance().logEvent(
        appsFlyerEventTracker.appContext,
        comicEvent.eventName,
        comicEvent.toParameters()
      )
      // Marked only after logEvent returns, so an exception thrown there leaves the flag unset.
      userPrefs.markFirstBookReadSent()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    ViewerPageBinding.bind(view).apply {
      setLifecycleOwner(this@ComicViewerLastPageFragment.viewLifecycleOwner)
      setViewer(this@ComicViewerLastPageFragment.viewModel)
      // Copies each episodeEnd value into the binding. The collector runs in the view's
      // lifecycleScope, so it ends when the view is destroyed.
      this@ComicViewerLastPageFragment.viewLifecycleOwner.lifecycleScope.launch {
        this@ComicViewerLastPageFragment.viewModel.episodeEnd.collect { setRewardShown(it) }
      }
    }
  }

  companion object {
    private const val SCREEN_NAME = "comic/view_end"
  }
}
