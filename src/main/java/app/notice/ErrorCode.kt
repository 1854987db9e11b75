package app.notice

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Glide target that resumes the waiting icon load with the bitmap, or with null when the load fails.
 */
class ErrorCode(private val continuation: CancellableContinuation<Bitmap?>) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (continuation.isActive) continuation.resume(resource)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        if (continuation.isActive) continuation.resume(null)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
