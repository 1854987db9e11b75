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

import data.TutorialPreferences

import databinding.FragmentComicDetailBinding

import app.comicdetail.items.ComicDetailAdapter
import detail.ComicDetailEventObserver
import detail.ComicDetailRouterImpl
import detail.ComicDetailStateObserver

import jp.melnetor.R

import notification.NotificationRouterImpl

import app.comicdetail.items.ComicDetailRouter
import router.NotificationRouter

import app.reward.autoCleared

/**
 * Built only through ComicDetailFragmentFactory, which the activity's FragmentFactory calls,
 * including when fragments are restored.
 */
class ComicDetailFragment @AssistedInject constructor(
    @Assisted private val comicKey: String,
    private val viewModelFactory: ComicDetailViewModel.ComicDetailViewModelFactory,
    notificationRouter: NotificationRouterImpl,
    private val tutorialPreferences: TutorialPreferences,
    comicDetailRouter: ComicDetailRouterImpl
) : Fragment(R.layout.fragment_comic_detail), TrackableScreen {
    /**
     * The concrete routers are injected but kept only as their interface types.
     */
    private val notificationRouter: NotificationRouter = notificationRouter
    private val comicDetailRouter: ComicDetailRouter = comicDetailRouter
    override val screenName: String = "comic/detail"
    private val adapterHolder: ComicDetailAdapter by autoCleared(this) {
        // Held through autoCleared(this) rather than a plain property.
        ComicDetailAdapter(
            this,
            notificationRouter,
            tutorialPreferences,
            comicDetailRouter
        )
    }
    /**
     * Scoped to the activity, so this fragment, ComicEpisodesFragment and the activity share one
     * ViewModel. This factory is used only if none exists yet.
     */
    private val viewModel: ComicDetailViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                viewModelFactory.create(comicKey) as T
        }
    }

    override val screenParameters: Bundle?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies when this screen comes back into view and plays the Z axis backward. It is the
        // counterpart to ComicEpisodesFragment's forward enter transition.
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false).apply {
            addTarget(R.id.comic_detail_root)
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, for example after returning from the viewer.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val layout = FragmentComicDetailBinding.bind(view)
        // Binds to the view lifecycle so bound LiveData stops updating once the view is destroyed,
        // even while the fragment lives on.
        layout.lifecycleOwner = viewLifecycleOwner
        layout.viewModel = viewModel
        layout.detailRecyclerView.adapter = adapterHolder
        layout.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        viewModel.state.observe(viewLifecycleOwner, ComicDetailStateObserver(layout))
        viewModel.detailEvent.observe(viewLifecycleOwner, ComicDetailEventObserver(this))
    }

    @AssistedFactory
    interface ComicDetailFragmentFactory {
        fun create(comicKey: String): ComicDetailFragment
    }
}
