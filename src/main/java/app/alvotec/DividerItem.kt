package app.alvotec

import jp.melnetor.R
import xf.f_2
import xf.g_2

class DividerItem : g_2<f_2>(0L) {

    override fun r() = R.layout.list_item_divider

    /**
     * Any two dividers are equal, since a divider carries no data.
     */
    override fun t(other: g_2<*>): Boolean {
        return other is DividerItem
    }

    override fun f(viewHolder: f_2) {}
}
