/*
 * Holds a comment row's binding and marks the row view as a transition group, so transitions
 * animate it as one unit.
 */
package app.comic.listeners

import android.view.ViewGroup
import app.comments.CommentBaseBinding
import androidx.core.view.ViewGroupCompat
import com.xwray.groupie.viewbinding.GroupieViewHolder

class CommentViewHolder(binding: CommentBaseBinding) :
	GroupieViewHolder<CommentBaseBinding>(binding) {
	init {
		ViewGroupCompat.setTransitionGroup(itemView as ViewGroup, true)
	}
}
