/*
 * Supplies a FragmentPagerAdapter with one page per entry of EnumValues.values(3); count, title
 * and fragment all index that same array, so they stay aligned while its order holds.
 */
package ui.factory

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter as i0
import enums.EnumValues
import jp.melnetor.ui.comic.bookshelf.favorite.MelviZoFragment
import jp.melnetor.ui.comic.bookshelf.read.CaltaRioFragment
import jp.melnetor.ui.comic.bookshelf.purchased.PurchasedComicsFragment
import tab.TabTitles

class TabPagerAdapter(
    val context: Context,
    fragmentManager: FragmentManager
) : i0(fragmentManager) {
    override fun getCount(): Int =
        EnumValues.values(3).size

    /**
     * The position must lie below getCount, and its entry's title comes from the string resource
     * TabTitles.resId gives.
     */
    override fun getPageTitle(position: Int): CharSequence =
        context.getString(TabTitles.resId(EnumValues.values(3)[position]))

    /** The page of each tab. */
    override fun getItem(position: Int): Fragment =
        when (EnumValues.values(3)[position]) {
            // Any entry besides FAVORITE and PURCHASED falls to CaltaRioFragment.
            TabTitles.FAVORITE -> MelviZoFragment()
            TabTitles.PURCHASED -> PurchasedComicsFragment()
            else -> CaltaRioFragment()
        }
}
