package app.comicdetail.items

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.xwray.groupie.viewbinding.GroupieViewHolder

class BindingViewHolder<T : ViewDataBinding>(binding: T) : GroupieViewHolder<T>(binding) {
    init {
        // itemView must be a ViewGroup, or this cast throws.
        o0.u0_2.c(itemView as ViewGroup, true)
    }
}
