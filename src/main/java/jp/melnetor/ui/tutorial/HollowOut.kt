/*
 * Parcelable cut-out shapes, a circle or a rounded rectangle, each tied to a Rect, that
 * HollowOutView punches out of its background.
 */
package jp.melnetor.ui.tutorial

import android.graphics.Rect
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class HollowOut : Parcelable {
    /**
     * When drawn, only the centre of rect is used, with radius giving the size, so the rect's
     * width and height do not limit the circle.
     */
    @Parcelize
    data class Circle(
            val rect: Rect,
            val radius: Int
    ): HollowOut() {
        /** The form that the callers use: the radius first. */
        constructor(radius: Int, rect: Rect) : this(rect, radius)
    }

    @Parcelize
    data class RoundRect(
            val rect: Rect,
            val rx: Int,
            val ry: Int
    ): HollowOut()
}
