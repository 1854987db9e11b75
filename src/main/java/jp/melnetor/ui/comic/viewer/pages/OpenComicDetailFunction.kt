package jp.melnetor.ui.comic.viewer.pages

import analytics.TrackingEvent

class OpenComicDetailFunction(
  private val fragment: ComicViewerRecommendationPageFragment
) : (String) -> Unit {
  override fun invoke(destComicKey: String) {
    fragment.comicDetailRouter.showDialog(
      fragment.requireActivity(),
      destComicKey,
      fragment.topRouter
    )
    // The dialog always opens. The switch is tracked only once episode detail has loaded, because
    // the event needs its id.
    val episodeDetail = fragment.viewModel.episodeDetail.value
    if (episodeDetail != null) {
      fragment.eventTracker.onComicSwitch(
        onTrackingEvent = TrackingEvent.ComicSwitch(
          srcComicId = fragment.viewModel.comicId,
          srcComicEpisodeId = episodeDetail.id,
          destComicKey = destComicKey
        )
      )
    }
  }
}
