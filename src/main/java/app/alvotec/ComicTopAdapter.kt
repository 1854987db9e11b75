package app.alvotec

import android.view.View
import app.navigation.ScreenNavigator
import app.paging.SafeClickListener

class ComicTopAdapter(
    val comicDetailRouter: ScreenNavigator
) : xf.c_2<xf.f_2>() {

    /**
     * This group starts out holding only the footer item.
     */
    private val adapter: xf.k_2 = xf.k_2().apply {
        s(ComicFooterItem())
        u()
    }

    /**
     * A span count of 3 fits the full-width header and the one-column images.
     */
    init {
        // span count
        w = 3
        o(listOf(adapter))
        // items that handle clicks themselves get them forwarded
        v = SafeClickListener { item, view ->
            (item as? View.OnClickListener)?.onClick(view)
        }
    }

}
