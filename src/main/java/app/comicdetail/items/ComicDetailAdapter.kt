/*
 * Builds the comic detail list as ordered sections: header, ticket, then volumes and episodes,
 * then a recommended-comics introduction section. The constructor takes the screen's collaborators
 * and re-exposes some under narrower types, so items see only an EpisodeListener, a
 * View.OnClickListener or plain function types. Every item click goes through SafeClickListener,
 * and only EpisodeItem clicks are forwarded, as the episode id.
 */
package app.comicdetail.items

import android.view.View
import androidx.fragment.app.FragmentManager
import app.favorite.FavoriteClickListener
import app.navigation.ReaderIntentFactory
import app.navigation.ScreenNavigator
import app.paging.SafeClickListener
import appprefs.TutorialStore
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.Section

class ComicDetailAdapter(
    val notificationRouter: ReaderIntentFactory,
    fragmentManager: FragmentManager,
    val tutorialPreferences: TutorialStore,
    episodeListener: ComicDetailFragmentBridge?,
    favoriteClickListener: FavoriteClickListener,
    val comicDetailRouter: ScreenNavigator,
    onHelpButtonClicked: ShowHelpDialogAction,
    onTagClicked: ComicTagClickHandler
) : GroupAdapter<GroupieViewHolder>() {
    val fragmentManager: FragmentManager = fragmentManager
    /**
     * Nullable: when no bridge is given, episode clicks are dropped by the safe call below.
     */
    val episodeListener: EpisodeListener? = episodeListener
    val favoriteClickListener: View.OnClickListener = favoriteClickListener
    val onHelpButtonClicked: () -> Unit = onHelpButtonClicked
    val onTagClicked: (String) -> Unit = onTagClicked
    val headerSection = Section()
    val ticketSection = Section()
    val volumeSection = Section()
    val episodeSection = Section()
    /**
     * Hidden while it has no items, which also hides the RecommendedComicHeaderItem header, so the
     * header never shows on its own.
     */
    val introductionSection = Section().apply {
        setHideWhenEmpty(true)
        setHeader(RecommendedComicHeaderItem())
    }

    init {
        // The volume and episode sections are nested in one Section between the ticket and
        // introduction sections.
        addAll(listOf(
            headerSection,
            ticketSection,
            Section(listOf(volumeSection, episodeSection)),
            introductionSection
        ))
        // Clicks on any item other than an EpisodeItem do nothing here.
        setOnItemClickListener(SafeClickListener { comicListItem: Item<*>, _: View ->
            if (comicListItem is EpisodeItem) {
                this.episodeListener?.onEpisodeClick(comicListItem.uiModel.id)
            }
        })
    }
}
