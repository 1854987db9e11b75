/*
 * Shows the page that follows the end of a comic episode, binding the shared viewer ViewModel and
 * a LeadLinkModel built from this fragment into the layout. It exposes a fixed screen name and a
 * null bundle through ScreenInfo. Injection runs in onAttach, before the lazily created ViewModel
 * is first read in onViewCreated.
 */
package jp.melnetor.ui.comic.viewer.pages

import android.content.Context
import android.os.Bundle
import android.view.View
import dagger.android.support.AndroidSupportInjection
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import analytics.ScreenInfo
import analytics.TrackingListener
import javax.inject.Inject
import jp.melnetor.R
import jp.melnetor.ui.comic.viewer.ComicViewerViewModel
import jp.melnetor.ui.comic.viewer.ComicViewerViewModelFactory
import ui.viewer.ViewerLeadBannerBindingBase
import wi.LeadLinkModel

/**
 * 漫画終了後に表示されるページ
 */
class ComicViewerAnnounceFragment : Fragment(R.layout.fragment_comic_viewer_announce), ScreenInfo {
    @Inject
    lateinit var viewModelFactory: ComicViewerViewModelFactory.Dependencies

    @Inject
    lateinit var screenTracker: TrackingListener

    override val screenName: String = SCREEN_NAME
    override val bundle: Bundle? = null

    private val viewModel: ComicViewerViewModel by activityViewModels { ComicViewerAnnounceFactory(this) }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewerLeadBannerBindingBase.bind(view).apply {
            setLifecycleOwner(this@ComicViewerAnnounceFragment.viewLifecycleOwner)
            setViewModel(this@ComicViewerAnnounceFragment.viewModel)
            // The model receives the fragment itself rather than a context.
            setModel(LeadLinkModel(this@ComicViewerAnnounceFragment))
        }
    }

    companion object {
        private const val SCREEN_NAME = "comic/episode_end_guidance"
    }
}
