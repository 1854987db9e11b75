/*
 * Yields a lambda that builds a new ComicDetailFragmentViewModelFactory for the given fragment on
 * each call.
 */
package jp.melnetor.ui.comic.detail

object ComicDetailFragmentViewModelProvider {
    operator fun invoke(fragment: ComicDetailFragment): () -> ComicDetailFragmentViewModelFactory {
        return {
            ComicDetailFragmentViewModelFactory(fragment = fragment)
        }
    }

}
