/*
 * Callback for a chosen comic key: it opens the recommendation dialog for that comic on the
 * fragment's activity, then tracks the comic switch.
 */
package jp.melnetor.ui.comic.viewer.pages

import analytics.TrackingEvent

class OpenComicDetailFunction(
  private val fragment: ComicViewerRecommendationPageFragment
) : (String) -> Unit {
  override fun invoke(destComicKey: String) {
    fragment.recommendationProvider.showDialog(
      fragment.requireActivity(),
      destComicKey,
      fragment.recommendationLoader
    )
    // Tracking is skipped while episode detail has no value, but the dialog is still shown.
    val episodeDetail = fragment.viewModel.episodeDetail.value
    if (episodeDetail != null) {
      fragment.screenTracker.onComicSwitch(
        TrackingEvent.ComicSwitch(
          comicKey = fragment.viewModel.comicId,
          volume = episodeDetail.id,
          destComicKey = destComicKey
        )
      )
    }
  }
}
