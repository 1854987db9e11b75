package jp.melnetor.ui.comic.viewer

import android.view.View
import com.github.chrisbanes.photoview.OnViewTapListener

/**
 * Splits a page's width into horizontalThickness columns: a tap in the first goes to the left
 * listener, in the last to the right one, and anywhere between to the centre one.
 */
class ViewerPageTapListener(
    private val horizontalThickness: Int,
    private val view: ViewerPageImageView
) : OnViewTapListener {
    override fun onViewTap(tapped: View, x: Float, y: Float) {
        val side = view.width / horizontalThickness
        val listener = when {
            x < side -> view.onLeftSideTappedListener
            x >= view.width - side -> view.onRightSideTappedListener
            else -> view.onCenterTappedListener
        }
        listener?.onClick(view)
    }
}
