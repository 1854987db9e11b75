/*
 * One-shot attach listener: on the first attach it unregisters itself and passes the stored layout
 * to the callback. Detach is ignored.
 */
package app.view

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class AttachListener(layout: ConstraintLayout, callback: AttachedViewCallback) : View.OnAttachStateChangeListener {
    @JvmField
    val v: View = layout

    @JvmField
    val callback: (View) -> Unit = callback

    override fun onViewAttachedToWindow(v: View) {
        // Unregistering before the callback runs means it fires once, even if the view is attached
        // again.
        this.v.removeOnAttachStateChangeListener(this)
        callback.invoke(this.v)
    }

    override fun onViewDetachedFromWindow(v: View) = Unit
}
