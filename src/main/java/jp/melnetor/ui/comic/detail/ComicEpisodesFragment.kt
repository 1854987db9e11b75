/*
 * Lists the comic's episodes. The fragment is built by assisted injection with the comic key and
 * shares the activity-scoped ComicDetailViewModel, creating it for that key if needed. A forward
 * Z-axis enter transition is set at construction. When the view is created, it binds the layout
 * and sets the title observer. It attaches a lazily built adapter whose selections go to
 * EpisodeSelectListener, and sends sortedEpisodes to EpisodeListObserver together with a translate
 * transition. Each resume asks the view model to update ticket recovery.
 */
package jp.melnetor.ui.comic.detail

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import analytics.ScreenInfo

import com.google.android.material.transition.MaterialSharedAxis

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import app.databinding.ComicEpisodesBindingBase

import app.comicdetail.items.ComicDetailAdapter2
import app.comicdetail.items.EpisodeListObserver
import app.comicdetail.items.ItemSwipeCallback
import app.comicdetail.items.TitleObserver
import app.reward.TranslateYTransition
import androidx.databinding.DataBindingUtil

import jp.melnetor.R

import app.reward.autoCleared

class ComicEpisodesFragment @AssistedInject constructor(
    @Assisted private val comicKey: String,
    private val viewModelFactory: ComicDetailViewModel.ComicDetailViewModelFactory2
) : Fragment(R.layout.fragment_comic_episodes), ScreenInfo {
    override val screenName: String = "comic/episode_list"
    /**
     * Activity-scoped, so this factory runs only if no ComicDetailViewModel exists yet; comicKey
     * must match the one the activity uses.
     */
    internal val viewModel: ComicDetailViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                viewModelFactory.create(comicKey) as T
        }
    }
    /**
     * Created once per fragment instance, not per view, so the same adapter and listener are
     * reused when the view is recreated.
     */
    internal val adapterLazy = lazy { ComicDetailAdapter2(EpisodeSelectListener(this)) }

    override val bundle: Bundle?
        get() = null

    /**
     * Set in init so the transition is already present when the fragment is first added; the true
     * argument makes it the forward direction.
     */
    init {
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true).apply {
            addTarget(R.id.comic_episodes_root)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateTicketRecovery()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // fragment_comic_episodes must be a data binding layout; otherwise bind returns null and
        // the !! throws.
        val layout = DataBindingUtil.bind<ComicEpisodesBindingBase>(view)!!
        layout.lifecycleOwner = viewLifecycleOwner
        layout.setViewModel(viewModel)
        layout.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        viewModel.detail.observe(viewLifecycleOwner, TitleObserver(layout))
        layout.episodeRecyclerView.apply {
            adapter = this@ComicEpisodesFragment.adapterLazy.value
            // ItemSwipeCallback replaces the RecyclerView's default item animator.
            itemAnimator = ItemSwipeCallback()
        }
        // A fresh transition is created for each view and handed to EpisodeListObserver along with
        // the list.
        val transition = TranslateYTransition()
        viewModel.sortedEpisodes.observe(
            viewLifecycleOwner,
            EpisodeListObserver(layout.episodeRecyclerView, transition, this)
        )
    }

    @AssistedFactory
    interface ComicEpisodesFragmentFactory {
        fun create(comicKey: String): ComicEpisodesFragment
    }
}
