package app.view

import android.view.View
import jvmsupport.FunctionImpl
import shape.ShapeUtils

/**
 * Updates the parent elevation for a view; stateless, shared via INSTANCE.
 */
class AttachedViewCallback : FunctionImpl(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        ShapeUtils.updateParentElevation(view)
    }

    companion object {
        @JvmField
        val INSTANCE = AttachedViewCallback()
    }
}
