package comicbinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.binding.RebindAllBinding
import jp.melnetor.R
import jp.melnetor.ui.comic.common.WatchCmState

/**
 * Binding of list_item_watch_cm: the "watch a video" row of the read-check sheet, enabled once the
 * count of videos left is known and above zero.
 */
class ListItemWatchCmBinding private constructor(root: View) : RebindAllBinding(null, root, 0) {
    /** The comic common module's mapper makes it from an inflated layout. */
    constructor(root: View, @Suppress("UNUSED_PARAMETER") component: DataBindingComponent?) : this(root)

    val countText: TextView = root.findViewById(R.id.count_text)
    private var state: WatchCmState? = null

    fun setState(state: WatchCmState) {
        this.state = state
        invalidateAll()
    }

    override fun bindViews() {
        val current = state ?: return
        root.isEnabled = current is WatchCmState.Success && current.watchCmCount > 0
        countText.visibility = if (current is WatchCmState.Success) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        @JvmStatic
        fun bind(view: View): ListItemWatchCmBinding = ListItemWatchCmBinding(view)
    }
}
