package app.comic.listeners

import android.view.ViewGroup
import app.comments.CommentBaseBinding
import o0.u0_2
import com.xwray.groupie.viewbinding.GroupieViewHolder

class CommentViewHolder(binding: CommentBaseBinding) :
	GroupieViewHolder<CommentBaseBinding>(binding) {
	init {
		// Runs once per holder when it is created, not on every bind.
		u0_2.c(itemView as ViewGroup, true)
	}
}
