/*
 * Lists recommended titles in a grid after a comic is finished. The shared viewer ViewModel
 * supplies recommendationStateManager. The fragment binds that manager as the list items and
 * observes its recommendationList LiveData through RecommendationListObserver. ComicPagesAdapter
 * supplies both the grid's span count and its per-item span sizes. Item clicks go through
 * OpenComicDetailFunction, built from this fragment. Injection in onAttach must happen before the
 * ViewModel and adapter are first read in onViewCreated.
 */
package jp.melnetor.ui.comic.viewer.pages

import android.content.Context
import android.os.Bundle
import android.view.View
import dagger.android.support.AndroidSupportInjection
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import analytics.ScreenInfo
import analytics.TrackingListener
import app.reward.autoCleared
import app.comic.viewer.ComicPagesAdapter
import javax.inject.Inject
import jp.melnetor.R
import jp.melnetor.ui.comic.viewer.ComicViewerViewModel
import jp.melnetor.ui.comic.viewer.ComicViewerViewModelFactory
import app.navigation.DetailIntentFactory
import app.navigation.ScreenNavigator
import ui.viewer.RecyclerListBinding
import viewerpages.RecommendationListObserver

/**
 * 漫画の読み終わった後におすすめ作品を表示するための画面
 */
class ComicViewerRecommendationPageFragment :
    Fragment(R.layout.fragment_comic_viewer_recommendation_page),
    ScreenInfo {

    override val bundle: Bundle? = null
    override val screenName: String = "comic/recommendation"
    @Inject
    lateinit var viewModelFactory: ComicViewerViewModelFactory.Dependencies

    @Inject
    lateinit var screenTracker: TrackingListener

    @Inject
    lateinit var recommendationProvider: ScreenNavigator

    @Inject
    lateinit var recommendationLoader: DetailIntentFactory

    val viewModel: ComicViewerViewModel by activityViewModels { RecommendationPageFactory(this) }

    /**
     * The initializer calls requireContext(), so it must only run while the fragment is attached.
     */
    val adapter: ComicPagesAdapter by autoCleared {
        ComicPagesAdapter(requireContext(), OpenComicDetailFunction(this))
    }

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        RecyclerListBinding.bind(view).apply {
            setItems(viewModel.recommendationStateManager)
            setLifecycleOwner(viewLifecycleOwner)
            // The span count and spanSizeLookup both come from the adapter, so items can fill
            // several columns.
            val gridLayoutManager = GridLayoutManager(
                view.context,
                adapter.spanCount,
            ).apply {
                spanSizeLookup = adapter.spanSizeLookup
            }
            recyclerView.layoutManager = gridLayoutManager
            recyclerView.adapter = adapter
            // The observation is tied to viewLifecycleOwner, so it stops when the view is
            // destroyed and is registered again on recreation.
            viewModel.recommendationStateManager.recommendationList.observe(
                viewLifecycleOwner,
                RecommendationListObserver(this@ComicViewerRecommendationPageFragment)
            )
        }
    }
}
