package app.comic.listeners

import android.view.View
import app.comments.CommentBaseBinding
import click.DateClickDispatcher
import click.RatingClickDispatcher
import jp.melnetor.R
import jp.melnetor.ui.comic.comments.ComicCommentsFragment
import xf.g_2
import app.binding2.a_2
import app.binding2.b_2

/**
 * Both listener arguments are the same fragment type and are stored as ReportListener and
 * LikeListener, so that fragment must implement both.
 */
class CommentItem(
	val uiModel: CommentUiModel,
	reportCommentListener: ComicCommentsFragment,
	likeCommentListener: ComicCommentsFragment
) : a_2<CommentBaseBinding>(uiModel.id.hashCode()) {
	val reportListener: ReportListener = reportCommentListener
	val likeListener: LikeListener = likeCommentListener

	override fun r(): Int {
		return R.layout.list_item_comment
	}

	override fun n(itemView: View): b_2<CommentBaseBinding> {
		val binding = CommentBaseBinding.bind(itemView)
		return CommentViewHolder(binding)
	}

	override fun A(view: View): CommentBaseBinding {
		return CommentBaseBinding.bind(view)
	}

	override fun t(other: g_2): Boolean {
		// Equal only to another CommentItem whose uiModel is equal.
		return other is CommentItem && this.uiModel == other.uiModel
	}

	override fun x(viewBinding: CommentBaseBinding) {
		viewBinding.item = uiModel
		// Kind 1 is passed to both dispatchers, together with this item.
		viewBinding.ratingText.setOnClickListener(RatingClickDispatcher(1, this))
		viewBinding.dateText.setOnClickListener(DateClickDispatcher(1, this))
		viewBinding.i()
	}

	companion object {
		const val VIEW_TYPE: Int = 0
	}
}
