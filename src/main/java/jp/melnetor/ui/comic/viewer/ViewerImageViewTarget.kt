/*
 * Glide target that shows the page bitmap in a ViewerPageImageView and reports the load progress
 * to the view's listener. Load start sets LOADING, success sets IDLE, and failure sets ERROR and
 * shows a fallback image. Each step casts the listener to ComicPageViewBinding.PageImageListener,
 * so any other listener type throws ClassCastException.
 */
package jp.melnetor.ui.comic.viewer

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.reward.LoadState
import com.bumptech.glide.request.target.ImageViewTarget
import jp.melnetor.R
import ui.viewer.ComicPageViewBinding

class ViewerImageViewTarget(
    private val view: ViewerPageImageView,
): ImageViewTarget<Bitmap>(view) {
    /**
     * A successful load is reported as IDLE, not as a separate loaded state. Any step in the
     * listener, value, state chain that is null skips the report.
     */
    override fun setResource(resource: Bitmap?) {
        view.setImageBitmap(resource)
        view.onLoadStateChangeListener?.apply {
            (this as ComicPageViewBinding.PageImageListener).value?.state?.setValue(LoadState.IDLE)
        }
    }
    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        view.onLoadStateChangeListener?.apply {
            (this as ComicPageViewBinding.PageImageListener).value?.state?.setValue(LoadState.LOADING)
        }
    }
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        view.onLoadStateChangeListener?.apply {
            (this as ComicPageViewBinding.PageImageListener).value?.state?.setValue(LoadState.ERROR)
        }
        // The fallback image is set after the super call, so it replaces the error drawable that
        // Glide shows.
        view.setImageResource(R.drawable.bg_load_failed)
    }
}
