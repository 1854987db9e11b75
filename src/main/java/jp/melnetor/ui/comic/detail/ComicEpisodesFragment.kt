package jp.melnetor.ui.comic.detail

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import analytics.TrackableScreen

import com.google.android.material.transition.MaterialSharedAxis

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import databinding.FragmentComicEpisodesBinding

import detail.ComicEpisodesAdapter
import detail.ComicEpisodesStateObserver
import detail.EpisodeItemAnimator
import detail.EpisodesObserver

import jp.melnetor.R

import util.ScrollHelper
import app.reward.autoCleared

/**
 * Built only through ComicEpisodesFragmentFactory, which the activity's FragmentFactory calls,
 * including when fragments are restored.
 */
class ComicEpisodesFragment @AssistedInject constructor(
    @Assisted private val comicKey: String,
    private val viewModelFactory: ComicDetailViewModel.ComicDetailViewModelFactory
) : Fragment(R.layout.fragment_comic_episodes), TrackableScreen {
    override val screenName: String = "comic/episode_list"
    /**
     * Shares the activity-scoped ViewModel with the activity and ComicDetailFragment. The comicKey
     * passed here matters only if this fragment creates it first.
     */
    private val viewModel: ComicDetailViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                viewModelFactory.create(comicKey) as T
        }
    }
    private val adapter: ComicEpisodesAdapter by autoCleared(this) {
        // Episode clicks go straight to the shared ViewModel.
        ComicEpisodesAdapter { episode -> viewModel.onEpisodeClick(episode) }
    }

    override val screenParameters: Bundle?
        get() = null

    /**
     * Set in init so the transition is in place before the fragment is added. It pairs with
     * ComicDetailFragment's Z axis reenter transition.
     */
    init {
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true).apply {
            addTarget(R.id.comic_episodes_root)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, for example after returning from the viewer.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val layout = FragmentComicEpisodesBinding.bind(view)
        layout.lifecycleOwner = viewLifecycleOwner
        layout.viewModel = viewModel
        layout.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        viewModel.state.observe(viewLifecycleOwner, ComicEpisodesStateObserver(layout))
        layout.episodeRecyclerView.apply {
            adapter = this@ComicEpisodesFragment.adapter
            itemAnimator = EpisodeItemAnimator()
        }
        // A fresh ScrollHelper is created for each view and handed to EpisodesObserver along with
        // the list.
        val scrollHelper = ScrollHelper()
        viewModel.episodes.observe(
            viewLifecycleOwner,
            EpisodesObserver(layout.episodeRecyclerView, scrollHelper, this)
        )
    }

    @AssistedFactory
    interface ComicEpisodesFragmentFactory {
        fun create(comicKey: String): ComicEpisodesFragment
    }
}
