package jp.melnetor.ui.comic.viewer

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import app.reward.LoadState
import jp.melnetor.R
import ui.viewer.ComicPageViewBinding

class ViewerImageViewTarget(
    private val view: ViewerPageImageView,
): e5.f_2<Bitmap>(view) {
    /**
     * The bitmap is set before the state moves to IDLE, so observers never see IDLE with the old
     * image still shown.
     */
    override fun i(resource: Bitmap?) {
        view.setImageBitmap(resource)
        // The listener must be a PageImageListener, or this cast throws.
        view.onLoadStateChangeListener?.apply {
            (this as ComicPageViewBinding.PageImageListener).page.loadState.k(LoadState.IDLE)
        }
    }
    override fun f(placeholder: Drawable?) {
        super.f(placeholder)
        view.onLoadStateChangeListener?.apply {
            (this as ComicPageViewBinding.PageImageListener).page.loadState.k(LoadState.LOADING)
        }
    }
    override fun d(errorDrawable: Drawable?) {
        super.d(errorDrawable)
        view.onLoadStateChangeListener?.apply {
            (this as ComicPageViewBinding.PageImageListener).page.loadState.k(LoadState.ERROR)
        }
        // This is set after the super call, so the failure image replaces any error drawable shown
        // there.
        view.setImageResource(R.drawable.bg_load_failed)
    }
}
