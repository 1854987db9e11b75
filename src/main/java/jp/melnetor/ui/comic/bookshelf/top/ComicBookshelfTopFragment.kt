/*
 * Builds the comic bookshelf top screen once its view exists: it makes the layout's toolbar the
 * host activity's action bar, fills the ViewPager from TabPagerAdapter, and binds the tab strip to
 * that pager. Through ScreenInfo it reports a fixed screen name and no extra bundle.
 */
package jp.melnetor.ui.comic.bookshelf.top

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import jp.melnetor.R
import analytics.ScreenInfo
import ui.factory.TabPagerAdapter
import viewbinding.FragmentComicBookshelfTopBinding

class ComicBookshelfTopFragment : Fragment(R.layout.fragment_comic_bookshelf_top),
    ScreenInfo {

    private val screenPath: String = "comic/bookshelf"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = FragmentComicBookshelfTopBinding.bind(view)
        (requireActivity() as AppCompatActivity).setSupportActionBar(binding.toolbar)

        binding.viewPager.adapter = TabPagerAdapter(requireContext(), childFragmentManager)
        // Keeps up to two pages on each side of the current one alive instead of rebuilding them
        // on swipe.
        binding.viewPager.offscreenPageLimit = 2
        binding.tabLayout.setupWithViewPager(binding.viewPager)
    }

    override val screenName: String get() = screenPath

    override val bundle: Bundle? get() = null
}
