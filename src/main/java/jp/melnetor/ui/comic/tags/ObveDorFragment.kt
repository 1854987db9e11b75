/*
 * Lists the comics for one tag from a fragment-scoped view model created with that tag. Each state
 * from the view model's titles flow is mapped into ComicWithTagsItem entries and handed to the
 * adapter. Clicks go to an ObveDorItemClickListener that is given this fragment. The tag is also
 * reported as a screen parameter under "tag_name".
 */
package jp.melnetor.ui.comic.tags

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import analytics.ScreenInfo
import app.comicdetail.items.ComicDetailRouter
import app.obvedor.ui.ObveDorItemClickListener
import app.comic.ui.ComicWithTagsItem
import jp.melnetor.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listadapter.ComicItem
import listadapter.ComicItemsHolder
import app.navigation.ScreenNavigator
import app.ui.recycler.RecyclerBinding

class ObveDorFragment(
  private val comicTag: String,
  comicDetailRouter: ComicDetailRouter,
  private val viewModelFactory: ObveDorViewModel.ObveDorViewModelFactory,
) : Fragment(R.layout.fragment_comic_tags), ScreenInfo {
  val comicDetailRouter: ScreenNavigator = comicDetailRouter

  override val screenName = "comic/tags"

  /**
   * Scoped to this fragment, unlike on the feature screen, so the view model lives only as long as
   * the fragment does.
   */
  private val viewModel: ObveDorViewModel by viewModels {
    object : ViewModelProvider.Factory {
      override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return viewModelFactory.create(comicTag) as T
      }
    }
  }

  override val bundle: Bundle
    get() = bundleOf("tag_name" to comicTag)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    val binding = RecyclerBinding.bind(view)

    binding.lifecycleOwner = viewLifecycleOwner
    binding.setItems(viewModel)

    val adapter = ComicItemsHolder<ComicItem>()
    adapter.clickListener = ObveDorItemClickListener(this)
    binding.recyclerView.adapter = adapter

    // The coroutine runs in the view's lifecycle scope and is cancelled when the view is
    // destroyed. collectLatest drops the mapping of a state once a newer one arrives.
    viewLifecycleOwner.lifecycleScope.launch {
      viewModel.titles.collectLatest { state ->
        val items = state.uiModels.map(::ComicWithTagsItem)
        adapter.setItems(items)
      }
    }
  }

  interface ObveDorFragmentFactory {
    fun create(
      tag: String,
      comicDetailRouter: ComicDetailRouter,
    ): ObveDorFragment
  }
}
