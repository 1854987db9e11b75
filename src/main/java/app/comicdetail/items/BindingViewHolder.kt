package app.comicdetail.items

import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.binding2.b_2

class BindingViewHolder<T : ViewDataBinding>(binding: T) : b_2<T>(binding) {
    init {
        // itemView must be a ViewGroup, or this cast throws.
        o0.u0_2.c(itemView as ViewGroup, true)
    }
}
