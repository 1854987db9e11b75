/*
 * Supplies the Groupie list row for one comment. It inflates list_item_comment and wraps it in a
 * CommentViewHolder, then on bind pushes the ui model into the data binding and attaches click
 * handlers to the rating and date texts.
 */
package app.comic.listeners

import android.view.View
import app.comments.CommentBaseBinding
import app.purchase.MultiClickListener
import click.RatingClickDispatcher
import jp.melnetor.R
import jp.melnetor.ui.comic.comments.ComicCommentsFragment
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

/**
 * The row id is the hash of the comment id, so Groupie can follow the same comment across list
 * updates.
 */
class CommentItem(
	val uiModel: CommentUiModel,
	reportCommentListener: ComicCommentsFragment,
	likeCommentListener: ComicCommentsFragment
) : BindableItem<CommentBaseBinding>(uiModel.id.hashCode().toLong()) {
	val reportListener: ReportListener = reportCommentListener
	val likeListener: LikeListener = likeCommentListener

	override fun getLayout(): Int {
		return R.layout.list_item_comment
	}

	override fun createViewHolder(itemView: View): GroupieViewHolder<CommentBaseBinding> {
		val binding = CommentBaseBinding.bind(itemView)
		return CommentViewHolder(binding)
	}

	override fun initializeViewBinding(view: View): CommentBaseBinding {
		return CommentBaseBinding.bind(view)
	}

	/**
	 * Items with equal ui models count as unchanged, so Groupie skips rebinding them when it diffs
	 * the list.
	 */
	override fun hasSameContentAs(other: Item<*>): Boolean {
		return other is CommentItem && this.uiModel == other.uiModel
	}

	override fun bind(viewBinding: CommentBaseBinding, position: Int) {
		viewBinding.item = uiModel
		viewBinding.ratingText.setOnClickListener(RatingClickDispatcher(1, this))
		viewBinding.dateText.setOnClickListener(MultiClickListener(1, this))
		viewBinding.executePendingBindings()
	}

	companion object {
		const val VIEW_TYPE: Int = 0
	}
}
