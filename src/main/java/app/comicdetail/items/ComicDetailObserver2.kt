/*
 * Rebuilds the comic detail list each time the observed value changes. The value is cast to
 * ComicDetailModel, so observing any other type throws ClassCastException. Each adapter section is
 * replaced wholesale through update, which lets Groupie diff the new items against the old.
 */
package app.comicdetail.items

import androidx.lifecycle.Observer
import com.xwray.groupie.Item
import jp.melnetor.ui.comic.detail.ComicDetailFragment

class ComicDetailObserver2<T>(private val fragment: ComicDetailFragment) : Observer<T> {

    override fun onChanged(value: T) {
        // The generic T is not constrained, so this unchecked cast is the only type check.
        val model = value as ComicDetailModel
        val adapter = fragment.adapter
        val content = model.contentUiModel
        // Header order is content, then tags when present, ticket status only for published
        // content, and the ad-watch row only for a positive count.
        adapter.headerSection.update(
            buildList<Item<*>> {
                add(ContentItem(content, adapter.notificationRouter, adapter.favoriteClickListener))
                if (content.tags.isNotEmpty()) {
                    add(TagsItem(content.tags, adapter.onTagClicked))
                }
                if (content.isPublished) {
                    add(
                        TicketStatusItem(
                            content.recoversText, adapter.fragmentManager, adapter.tutorialPreferences,
                            adapter.onHelpButtonClicked
                        )
                    )
                }
                if (content.availableToWatchCm > 0) {
                    add(AvailableToWatchCmItem(content.availableToWatchCm))
                }
            }
        )
        adapter.ticketSection.update(
            listOf(IntroductionItem(model.contentUiModel.introduction))
        )
        val episodes = model.episodeUiModels
        val totalEpisodeCount = model.totalEpisodeCount
        // ids of the episodes that start a new volume
        val firstEpisodeIds = ArrayList<Int>()
        // Starting at 0 marks the first episode unless its volume is 0; for volumes 1,1,2 the
        // first and third ids are marked.
        var volumeNumber = 0
        for (episode in episodes) {
            if (episode.volumeNumber != volumeNumber) {
                firstEpisodeIds.add(episode.id)
                volumeNumber = episode.volumeNumber
            }
        }

        adapter.volumeSection.update(episodes.map { EpisodeItem(it, firstEpisodeIds.contains(it.id)) })
        // With 20 of 50 episodes loaded a footer is added; an empty list clears a stale footer
        // once all are loaded.
        if (episodes.size != totalEpisodeCount) {
            adapter.episodeSection.update(
                listOf(EpisodeFooterItem(totalEpisodeCount, adapter.fragmentManager))
            )
        } else {
            adapter.episodeSection.update(emptyList())
        }
        val recommendedComics = model.contentUiModel.recommendedComics
        // An empty update removes recommendations left over from an earlier value.
        if (recommendedComics.isNotEmpty()) {
            adapter.introductionSection.update(
                listOf(RecommendedComicsItem(recommendedComics, adapter.comicDetailRouter))
            )
        } else {
            adapter.introductionSection.update(emptyList())
        }
    }
}
