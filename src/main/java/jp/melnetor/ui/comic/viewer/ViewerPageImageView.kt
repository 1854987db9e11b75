/*
 * PhotoView for one comic page that turns taps into left, right or center callbacks. The tap
 * handling is fixed at construction, and later setOnViewTapListener calls throw, so the tap split
 * cannot be replaced. The view also exposes one Glide target that reports load states through
 * onLoadStateChangeListener.
 */
package jp.melnetor.ui.comic.viewer

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import com.bumptech.glide.request.target.ImageViewTarget
import com.github.chrisbanes.photoview.OnViewTapListener
import com.github.chrisbanes.photoview.PhotoView

class ViewerPageImageView(context: Context, attrs: AttributeSet?) : PhotoView(context, attrs, DEFAULT_STYLE) {
    companion object {
        /**
         * Passed as the style argument to PhotoView.
         */
        const val DEFAULT_STYLE = 0
    }
    /**
     * Marker type with no members; ViewerImageViewTarget casts it to a binding listener type.
     */
    interface LoadStateChangeListener
    internal var onLeftSideTappedListener: View.OnClickListener? = null
    internal var onRightSideTappedListener: View.OnClickListener? = null
    internal var onCenterTappedListener: View.OnClickListener? = null
    internal var onLoadStateChangeListener: LoadStateChangeListener? = null
    init {
        // Calls the super method directly because this class's own override always throws.
        super.setOnViewTapListener(ViewerPageTapListener(horizontalThickness = 3, view = this))
    }
    override fun setOnViewTapListener(listener: OnViewTapListener?) {
        throw IllegalStateException("Not support setOnViewTapListener")
    }
    /**
     * Created once per view. Initializers run in declaration order, so this is built after the tap
     * listener is installed. Load-state reporting takes effect only if the listener it casts to is
     * set.
     */
    val imageViewTarget: ImageViewTarget<Bitmap> = ViewerImageViewTarget(this)

    fun setOnCenterTappedListener(listener: View.OnClickListener) {
        onCenterTappedListener = listener
    }

    fun setOnLeftSideTappedListener(listener: View.OnClickListener) {
        onLeftSideTappedListener = listener
    }

    fun setOnLoadStateChangeListener(listener: LoadStateChangeListener?) {
        onLoadStateChangeListener = listener
    }

    fun setOnRightSideTappedListener(listener: View.OnClickListener) {
        onRightSideTappedListener = listener
    }
}
