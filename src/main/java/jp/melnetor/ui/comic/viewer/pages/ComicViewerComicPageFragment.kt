/*
 * Displays a single comic page by binding two ViewModels into the page layout. The activity-scoped
 * viewer ViewModel is shared with the viewer's other pages, and a fragment-scoped
 * ComicPageViewModel holds this page's own item. Both factories are built from the fragment after
 * onAttach injection. It reports itself through ScreenInfo under a fixed screen name.
 */
package jp.melnetor.ui.comic.viewer.pages

import android.content.Context
import android.os.Bundle
import android.view.View
import dagger.android.support.AndroidSupportInjection
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import analytics.ScreenInfo
import javax.inject.Inject
import jp.melnetor.R
import jp.melnetor.ui.comic.viewer.ComicViewerViewModel
import jp.melnetor.ui.comic.viewer.ComicViewerViewModelFactory
import ui.viewer.ViewerPageImageBindingBase

/**
 * 漫画の各ページを表示するための画面
 */
class ComicViewerComicPageFragment : Fragment(R.layout.fragment_comic_viewer_comic_page),
    ScreenInfo {
    @Inject
    lateinit var viewModelFactory: ComicViewerViewModelFactory.Dependencies

    @Inject
    lateinit var pageViewModelFactory: ComicPageViewModel.Factory

    override val screenName: String = SCREEN_NAME
    override val bundle: Bundle? = null

    private val viewModel: ComicViewerViewModel by activityViewModels { ComicViewerComicPageFactory(this) }

    /**
     * viewModels scopes this to the fragment, so each page fragment gets its own instance.
     */
    private val pageViewModel: ComicPageViewModel by viewModels { ComicPageUrlFactory(this) }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewerPageImageBindingBase.bind(view).apply {
            setLifecycleOwner(this@ComicViewerComicPageFragment.viewLifecycleOwner)
            setViewModel(this@ComicViewerComicPageFragment.viewModel)
            setPageItem(pageViewModel)
        }
    }

    companion object {
        private const val SCREEN_NAME = "comic/viewer"
    }
}
