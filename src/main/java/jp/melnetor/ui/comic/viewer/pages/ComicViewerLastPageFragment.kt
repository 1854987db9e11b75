package jp.melnetor.ui.comic.viewer.pages

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.m_2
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
import ui.viewer.FragmentComicViewerLastPageBinding

/**
 * ビューワーの最終ページ
 */
class ComicViewerLastPageFragment : Fragment(R.layout.fragment_comic_viewer_last_page),
    ScreenInfo {

  @Inject
  lateinit var userPrefs: UserStore

  @Inject
  lateinit var viewModelFactory: ComicViewerViewModelFactory.Creator

  @Inject
  lateinit var appsFlyerEventTracker: AppContextHolder

  override val screenName: String = SCREEN_NAME

  override fun getBundle(): Bundle? = null

  private val viewModel: ComicViewerViewModel by activityViewModels { LastPageFactory(this) }

  override fun onAttach(context: Context) {
    m_2.A(this)
    super.onAttach(context)
  }

  override fun N() {
    super.N()
    // One-time event: it is logged only while the flag is unset. The flag is set after logging, so
    // a throw from logEvent leaves it unset and the event is tried again on the next call.
    if (!userPrefs.isFirstBookReadSent) {
      val comicEvent = ComicEvent.FirstBookReadEvent(viewModel.comicId)
      AppsFlyerLib.getInstance().logEvent(
        appsFlyerEventTracker.context,
        comicEvent.eventName,
        comicEvent.eventValues()
      )
      userPrefs.markFirstBookReadSent()
    }
  }

  override fun R(view: View) {
    FragmentComicViewerLastPageBinding.bind(view).apply {
      lifecycleOwner = this@ComicViewerLastPageFragment.viewLifecycleOwner
      viewModel = this@ComicViewerLastPageFragment.viewModel
      // Copies each episodeEnd value into the binding. The collector runs in the fragment's
      // lifecycleScope, so each call to R starts another one.
      lifecycleScope.launch {
        this@ComicViewerLastPageFragment.viewModel.episodeEnd.collect { episodeEnd = it }
      }
    }
  }

  companion object {
    private const val SCREEN_NAME = "comic/view_end"
  }
}
