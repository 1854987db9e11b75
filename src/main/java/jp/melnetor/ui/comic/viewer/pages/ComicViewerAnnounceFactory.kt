/*
 * Supplies the announce page's view model: modelClass is ignored, and the fragment's component
 * factory builds it from the episode model in the arguments, tied to the host activity.
 */
package jp.melnetor.ui.comic.viewer.pages

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.comic.ui.ReadEpisodeModel
import jp.melnetor.ui.comic.viewer.ComicViewerComponentFactory

class ComicViewerAnnounceFactory(
  private val fragment: ComicViewerAnnounceFragment
) : ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    val out = fragment.requireArguments().getSerializable("read_model") as ReadEpisodeModel
    // The cast throws unless the injected viewModelFactory is a ComicViewerComponentFactory.
    return (fragment.viewModelFactory as ComicViewerComponentFactory).create(
      readModel = out,
      lifecycleOwner = fragment.requireActivity()
    ) as T
  }
}
