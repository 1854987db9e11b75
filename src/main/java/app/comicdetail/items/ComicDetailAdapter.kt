package app.comicdetail.items

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.d0_2
import app.favorite.FavoriteClickListener
import app.navigation.ReaderIntentFactory
import app.navigation.ScreenNavigator
import app.paging.SafeClickListener
import appprefs.TutorialStore
import xf.c_2
import xf.f_2
import xf.g_2
import xf.k_2

class ComicDetailAdapter(
    val notificationRouter: ReaderIntentFactory,
    fragmentManager: d0_2,
    val tutorialPreferences: TutorialStore,
    episodeListener: ComicDetailFragmentBridge?,
    favoriteClickListener: FavoriteClickListener,
    val comicDetailRouter: ScreenNavigator,
    onHelpButtonClicked: ShowHelpDialogAction,
    onTagClicked: ComicTagClickHandler
) : c_2<f_2>() {
    val fragmentManager: FragmentManager = fragmentManager
    /**
     * May be null, and then episode clicks do nothing.
     */
    val episodeListener: EpisodeListener? = episodeListener
    val favoriteClickListener: View.OnClickListener = favoriteClickListener
    val onHelpButtonClicked: () -> Unit = onHelpButtonClicked
    val onTagClicked: (String) -> Unit = onTagClicked
    val headerSection = k_2()
    val ticketSection = k_2()
    val volumeSection = k_2()
    val episodeSection = k_2()
    val introductionSection = k_2().apply {
        u()
        t(AdNetworkLoader())
    }

    init {
        // The volume and episode sections are nested in one k_2 between the ticket and
        // introduction sections.
        o(listOf(
            headerSection,
            ticketSection,
            k_2(listOf(volumeSection, episodeSection)),
            introductionSection
        ))
        // Clicks on anything but an EpisodeItem are ignored. Episode clicks pass only the episode
        // id.
        v = SafeClickListener { comicListItem: g_2, _: View ->
            if (comicListItem is EpisodeItem) {
                this.episodeListener?.onEpisodeClick(comicListItem.uiModel.id)
            }
        }
    }
}
