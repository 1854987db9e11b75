/*
 * Turns a fixed list of viewer pages into ViewPager2 fragments, one fragment per list entry.
 * ViewPager2 asks for the item count and then calls createFragment for each position it needs. The
 * position is looked up in pageList, and the page type picks the fragment class. Every fragment
 * gets the same read model in its arguments bundle, and comic pages also get their image URL.
 */
package jp.melnetor.ui.comic.viewer

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.comic.ui.ReadEpisodeModel
import jp.melnetor.ui.comic.viewer.pages.ComicViewerAdFragment
import jp.melnetor.ui.comic.viewer.pages.ComicViewerAnnounceFragment
import jp.melnetor.ui.comic.viewer.pages.ComicViewerComicPageFragment
import jp.melnetor.ui.comic.viewer.pages.ComicViewerLastPageFragment
import jp.melnetor.ui.comic.viewer.pages.ComicViewerRecommendationPageFragment

class ComicViewerPagerAdapter(
    activity: ComicViewerActivity,
    private val readModel: ReadEpisodeModel,
    private val pageList: List<ComicViewerPage>
) : FragmentStateAdapter(activity) {
    /**
     * The pager has exactly one page per list entry, so an empty list gives an empty pager.
     */
    override fun getItemCount(): Int = pageList.size
    override fun createFragment(position: Int): Fragment {
        // The when covers every subtype of the sealed class, so adding a new page kind will not
        // compile until it gets a branch here.
        return when(val page = pageList[position]) {
            is ComicViewerPage.ComicPage -> ComicViewerComicPageFragment().apply {
                // bundleOf throws IllegalArgumentException for value types a Bundle cannot hold,
                // so readModel must be a bundle-storable type; the fragments must read these same
                // string keys.
                arguments = bundleOf("read_model" to readModel, "url" to page.url)
            }
            is ComicViewerPage.AdPage -> ComicViewerAdFragment().apply {
                arguments = bundleOf("read_model" to readModel)
            }
            is ComicViewerPage.AnnouncePage -> ComicViewerAnnounceFragment().apply {
                arguments = bundleOf("read_model" to readModel)
            }
            is ComicViewerPage.RecommendationPage -> ComicViewerRecommendationPageFragment().apply {
                arguments = bundleOf("read_model" to readModel)
            }
            is ComicViewerPage.LastPage -> ComicViewerLastPageFragment().apply {
                arguments = bundleOf("read_model" to readModel)
            }
        }
    }
}
