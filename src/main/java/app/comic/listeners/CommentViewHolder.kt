package app.comic.listeners

import android.view.ViewGroup
import app.comments.CommentBaseBinding
import o0.u0_2
import app.binding2.b_2

class CommentViewHolder(binding: CommentBaseBinding) :
	b_2<CommentBaseBinding>(binding) {
	init {
		// Runs once per holder when it is created, not on every bind.
		u0_2.c(itemView as ViewGroup, true)
	}
}
