/*
 * Wraps a data-binding item view in a Groupie view holder and marks its root as a transition
 * group, so transitions animate it as one unit.
 */
package app.comicdetail.items

import android.view.ViewGroup
import androidx.core.view.ViewGroupCompat
import androidx.databinding.ViewDataBinding
import com.xwray.groupie.viewbinding.GroupieViewHolder

class BindingViewHolder<T : ViewDataBinding>(binding: T) : GroupieViewHolder<T>(binding) {
    init {
        ViewGroupCompat.setTransitionGroup(itemView as ViewGroup, true)
    }
}
