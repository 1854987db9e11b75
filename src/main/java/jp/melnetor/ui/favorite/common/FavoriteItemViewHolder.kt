/*
 * Base holder for favorite rows. Each row is the item layout that wrapItem places in a
 * LinearLayout after a selection check box. The holder binds the item layout through data binding,
 * hides the box by default and forwards taps with the current adapter position. Subclasses supply
 * bind.
 */
package jp.melnetor.ui.favorite.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.favorite.UniqueIdProvider
import jp.melnetor.R

abstract class FavoriteItemViewHolder<VB : ViewDataBinding>(
    parent: ViewGroup,
    @LayoutRes itemLayoutRes: Int,
    onCheckBoxClicked: OnCheckBoxClickListener

) : RecyclerView.ViewHolder(

    wrapItem(parent, itemLayoutRes)

) {

    /**
     * Relies on the order wrapItem builds: child 0 is the wrapper's check box and child 1 is the
     * added item layout. The item layout must be a data binding layout, or the !! throws.
     */
    val binding: VB = DataBindingUtil.bind<VB>((itemView as LinearLayout).getChildAt(1))!!
    val checkBox: CheckBox = (itemView as LinearLayout).getChildAt(0) as CheckBox

    init {

        checkBox.visibility = View.GONE
        // The position is read at click time, so it follows moves. It can be NO_POSITION for a row
        // being removed.
        checkBox.setOnClickListener { onCheckBoxClicked.onCheckBoxClicked(bindingAdapterPosition) }
    }

    abstract fun <M : UniqueIdProvider> bind(model: M)

    interface OnCheckBoxClickListener {
        fun onCheckBoxClicked(position: Int)
    }
}

// Wraps the item layout in a LinearLayout whose first child is the selection check box.
private fun wrapItem(parent: ViewGroup, @LayoutRes itemLayoutRes: Int): LinearLayout {
    // Inflated with the parent for layout params but not attached, since RecyclerView attaches the
    // row itself.
    val wrapper = LayoutInflater.from(parent.context)
        .inflate(R.layout.list_item_favorite_wrapper, parent, false) as LinearLayout
    LayoutInflater.from(parent.context)
        .inflate(itemLayoutRes, wrapper, false).apply {
            foreground = null
            wrapper.addView(this)
        }
    return wrapper
}
