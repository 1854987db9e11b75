/*
 * Shows the comic's detail page. The fragment is built by assisted injection with the comic key
 * and uses the activity's ComicDetailViewModel, creating it for the same key if the activity has
 * not done so yet. When the view is created, it binds the layout through data binding and attaches
 * an auto-cleared adapter. It then sends the view model's title and episode-detail LiveData to
 * observers for the binding and for this fragment. Each resume asks the view model to update
 * ticket recovery.
 */
package jp.melnetor.ui.comic.detail

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import analytics.ScreenInfo

import com.google.android.material.transition.MaterialSharedAxis

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import appprefs.TutorialStore

import app.databinding.ComicDetailBindingBase

import app.comicdetail.items.ComicDetailAdapter
import app.comicdetail.items.ComicDetailObserver2
import app.comicdetail.items.TitleObserver2
import app.inject.NotificationSettingsIntentFactory
import app.navigation.ReaderIntentFactory
import app.navigation.ScreenNavigator

import jp.melnetor.R


import app.reward.autoCleared

class ComicDetailFragment @AssistedInject constructor(
    @Assisted internal val comicKey: String,
    internal val viewModelFactory: ComicDetailViewModel.ComicDetailViewModelFactory2,
    notificationRouter: NotificationSettingsIntentFactory,
    internal val tutorialPreferences: TutorialStore,
    comicDetailRouter: app.comicdetail.items.ComicDetailRouter
) : Fragment(R.layout.fragment_comic_detail), ScreenInfo {
    /**
     * The injected routers are kept under the types ReaderIntentFactory and ScreenNavigator, so
     * the injected objects must be assignable to those types.
     */
    internal val notificationRouter: ReaderIntentFactory = notificationRouter
    internal val comicDetailRouter: ScreenNavigator = comicDetailRouter
    override val screenName: String = "comic/detail"
    // Held through autoCleared rather than a plain property.
    internal val adapter: ComicDetailAdapter by autoCleared(ComicDetailPresenterFactory(this))
    /**
     * Activity-scoped, so this factory runs only if the activity has not created the view model
     * yet; it must use the same comicKey as the activity's factory.
     */
    internal val viewModel: ComicDetailViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                viewModelFactory.create(comicKey) as T
        }
    }

    override val bundle: Bundle?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Backward Z-axis shared transition on comic_detail_root, played when the user returns to
        // this fragment after it has been replaced.
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, false).apply {
            addTarget(R.id.comic_detail_root)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the viewer.
        viewModel.updateTicketRecovery()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // fragment_comic_detail must be a data binding layout; otherwise bind returns null and the
        // !! throws.
        val layout = DataBindingUtil.bind<ComicDetailBindingBase>(view)!!
        // Tying the binding to the view lifecycle stops its LiveData updates when the view is
        // destroyed, while the fragment itself can live on.
        layout.lifecycleOwner = viewLifecycleOwner
        layout.setViewModel(viewModel)
        layout.detailRecyclerView.adapter = adapter
        layout.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        // The observers use viewLifecycleOwner, so a recreated view does not add observers on top
        // of old ones.
        viewModel.detail.observe(viewLifecycleOwner, TitleObserver2(layout))
        viewModel.episodeDetail.observe(viewLifecycleOwner, ComicDetailObserver2(this))
    }

    @AssistedFactory
    interface ComicDetailFragmentFactory {
        fun create(comicKey: String): ComicDetailFragment
    }
}
