package app.alvotec

import jp.melnetor.R
import xf.f_2
import xf.g_2

class ComicFooterItem : g_2<f_2>(0L) {

    override fun r() = R.layout.list_item_abj_footer

    /**
     * Any two footers are equal, since a footer carries no state.
     */
    override fun t(other: g_2<*>): Boolean {
        return other is ComicFooterItem
    }

    override fun f(viewHolder: f_2) {}
}
