package app.alvotec

import com.xwray.groupie.Section
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.GroupAdapter
import android.view.View
import app.navigation.ScreenNavigator
import app.paging.SafeClickListener

class ComicTopAdapter(
    val comicDetailRouter: ScreenNavigator
) : GroupAdapter<GroupieViewHolder>() {

    /**
     * This group starts out holding only the footer item.
     */
    private val adapter: Section = Section().apply {
        setFooter(ComicFooterItem())
        setHideWhenEmpty(true)
    }

    /**
     * A span count of 3 fits the full-width header and the one-column images.
     */
    /** The group that holds the feature sections, above the footer. */
    val rootSection: Section get() = adapter

    /** What each comic image opens its detail with. */
    val comicClickListener: ScreenNavigator get() = comicDetailRouter

    init {
        // span count
        spanCount = 3
        addAll(listOf(adapter))
        // items that handle clicks themselves get them forwarded
        setOnItemClickListener(SafeClickListener { item, view ->
            (item as? View.OnClickListener)?.onClick(view)
        })
    }

}
