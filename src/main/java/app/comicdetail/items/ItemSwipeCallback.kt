package app.comicdetail.items

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.f_2

class ItemSwipeCallback : f_2() {
    /**
     * This always returns false. The viewHolder may be null and is passed on unchanged.
     */
    override fun m(viewHolder: RecyclerView.a0_2?): Boolean {
        g(viewHolder)
        return false
    }

}
