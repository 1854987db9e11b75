package app.top.listeners

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.melnetor.ui.comic.bookshelf.top.ComicBookshelfTopFragment
import jp.melnetor.ui.comic.top.ComicTopFragment
import jp.melnetor.ui.mypage.top.MyPageTopFragment

/**
 * The top screen's three tabs, in the bottom navigation's order (comic top, bookshelf, my page);
 * each tab's fragment is made by the activity's fragment factory.
 */
class TopPagerAdapter(private val activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private val tabs = listOf(
        ComicTopFragment::class.java,
        ComicBookshelfTopFragment::class.java,
        MyPageTopFragment::class.java,
    )

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment =
        activity.supportFragmentManager.fragmentFactory.instantiate(activity.classLoader, tabs[position].name)
}
