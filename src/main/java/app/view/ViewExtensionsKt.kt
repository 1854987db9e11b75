@file:JvmName("ViewExtensionsKt")

package app.view

import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.button.MaterialButton
import reward.WrappedClickListener
import com.google.android.material.shape.MaterialShapeDrawable

/**
 * The attribute's raw data is used as one color, so it must resolve to a color value.
 */
fun applyColorSchemeFromAttr(view: SwipeRefreshLayout, @AttrRes colorResId: Int) {
    val typedValue = TypedValue()

    view.context.theme.resolveAttribute(colorResId, typedValue, true)
    @ColorInt val color = typedValue.data
    view.setColorSchemeColors(color)
}

/**
 * Only ColorDrawable and MaterialShapeDrawable backgrounds get a shadow; any other background only gets
 * the view elevation.
 */
fun ConstraintLayout.applyElevation(elevation: Float) {
    this.elevation = elevation
    val background = this.background

    // Swaps the plain color for a MaterialShapeDrawable of the same color. The parent elevation update
    // needs a window, so it waits for attach when detached.
    if (background is ColorDrawable) {
        val drawable = MaterialShapeDrawable()
        drawable.setFillColor(ColorStateList.valueOf(background.color))
        drawable.initializeElevationOverlay(context)
        drawable.elevation = elevation
        this.background = drawable
        val callback = AttachedViewCallback.INSTANCE
        if (isAttachedToWindow) {
            callback.invoke(this)
        } else {
            addOnAttachStateChangeListener(AttachListener(this, callback))
        }
    } else if (background is MaterialShapeDrawable) {
        background.elevation = elevation
    }
}

fun setHidden(view: View, isHidden: Boolean) {
    setVisible(view, !isHidden)
}

fun MaterialButton.setClickListener(clickListener: View.OnClickListener) = setOnClickListener(WrappedClickListener(clickListener))

/**
 * Hidden views use GONE, so they take no layout space.
 */
fun setVisible(view: View, isVisible: Boolean) {
    view.visibility = if (isVisible) View.VISIBLE else View.GONE
}
