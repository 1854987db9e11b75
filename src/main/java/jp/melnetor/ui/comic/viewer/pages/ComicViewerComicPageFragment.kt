package jp.melnetor.ui.comic.viewer.pages

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.m_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import analytics.ScreenInfo
import javax.inject.Inject
import jp.melnetor.R
import jp.melnetor.ui.comic.viewer.ComicViewerViewModel
import jp.melnetor.ui.comic.viewer.ComicViewerViewModelFactory
import ui.viewer.FragmentComicViewerComicPageBinding

/**
 * 漫画の各ページを表示するための画面
 */
class ComicViewerComicPageFragment : Fragment(R.layout.fragment_comic_viewer_comic_page),
    ScreenInfo {
    @Inject
    lateinit var viewModelFactory: ComicViewerViewModelFactory.Creator

    @Inject
    lateinit var pageViewModelFactory: ComicPageViewModel.Factory

    override val screenName: String = SCREEN_NAME
    override fun getBundle(): Bundle? = null

    /**
     * Activity-scoped, so every comic page reads the same viewer state.
     */
    private val viewModel: ComicViewerViewModel by activityViewModels { ComicPageViewerFactory(this) }

    /**
     * Fragment-scoped, so each page keeps its own page state apart from the shared viewer model.
     */
    private val pageViewModel: ComicPageViewModel by viewModels { ComicPageViewModelProviderFactory(this) }

    override fun onAttach(context: Context) {
        m_2.A(this)
        super.onAttach(context)
    }

    override fun R(view: View) {
        FragmentComicViewerComicPageBinding.bind(view).apply {
            lifecycleOwner = this@ComicViewerComicPageFragment.viewLifecycleOwner
            viewModel = this@ComicViewerComicPageFragment.viewModel
            // Both models are bound so the layout can use viewer-wide and page-specific data
            // together.
            pageVm = pageViewModel
        }
    }

    companion object {
        private const val SCREEN_NAME = "comic/viewer"
    }
}
