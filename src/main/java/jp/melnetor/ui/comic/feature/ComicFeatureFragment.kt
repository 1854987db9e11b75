/*
 * Shows a feature's list of comics in a RecyclerView, bound through data binding to the
 * activity-scoped view model. Its constructor takes arguments, so it can only be created through a
 * FragmentFactory such as the one its host installs. Each emission of the view model's tags
 * LiveData goes to a ComicItemsMapper that wraps the adapter. Item clicks go to a
 * ComicItemClickHandler that is given this fragment.
 */
package jp.melnetor.ui.comic.feature

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.observe
import analytics.ScreenInfo
import app.comicdetail.items.ComicDetailRouter
import app.symelin.ComicItemClickHandler
import app.symelin.ComicItemsMapper
import databinding.ComicFeatureBinding
import jp.melnetor.R
import listadapter.ComicItem
import listadapter.ComicItemsHolder
import app.navigation.ScreenNavigator

class ComicFeatureFragment(
  private val featurePath: String,
  private val viewModelFactory: ComicFeatureViewModel.ComicFeatureViewModelFactory,
  comicDetailRouter: ComicDetailRouter,
) : Fragment(R.layout.fragment_comic_feature), ScreenInfo {
  val comicDetailRouter: ScreenNavigator = comicDetailRouter

  override val screenName = "comic/feature"

  // Shares the activity's view model, which also drives the toolbar title.
  private val viewModel: ComicFeatureViewModel by activityViewModels {
    object : ViewModelProvider.Factory {
      override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return viewModelFactory.create(featurePath) as T
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val binding = ComicFeatureBinding.bind(view)
    // Tying the binding and the observer to the view lifecycle stops updates once the view is
    // destroyed, and avoids duplicate observers when the view is recreated.
    binding.lifecycleOwner = viewLifecycleOwner
    binding.viewModel = viewModel
    val adapter = ComicItemsHolder<ComicItem>()
    adapter.clickListener = ComicItemClickHandler(this)
    binding.recyclerView.adapter = adapter
    val tags = viewModel.tags
    tags.observe(viewLifecycleOwner, ComicItemsMapper(adapter))
  }

  /**
   * This screen reports no extra screen parameters.
   */
  override val bundle: Bundle? get() = null

  interface ComicFeatureFragmentFactory {
    fun create(
      featurePath: String,
      comicDetailRouter: ComicDetailRouter,
    ): ComicFeatureFragment
  }
}
