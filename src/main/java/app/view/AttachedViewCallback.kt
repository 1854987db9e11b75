/*
 * Stateless function object that updates a view's parent absolute elevation through
 * MaterialShapeUtils. One shared INSTANCE serves every caller.
 */
package app.view

import android.view.View
import com.google.android.material.shape.MaterialShapeUtils
import kotlin.jvm.internal.Lambda

class AttachedViewCallback : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(view: View) {
        MaterialShapeUtils.setParentAbsoluteElevation(view)
    }

    companion object {
        @JvmField
        val INSTANCE = AttachedViewCallback()
    }
}
