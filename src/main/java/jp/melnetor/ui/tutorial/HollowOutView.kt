/*
 * View that fills its whole area with a background paint, then paints each shape in hollowOutList
 * with a second paint. Assigning a list makes the view draw. A null list draws nothing at all, not
 * even the background.
 */
package jp.melnetor.ui.tutorial

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import tutorialview.BackgroundPaintFactory
import tutorialview.HollowOutPaintFactory

/**
 * 指定した矩形部分だけくり抜けて見えるView
 */
@SuppressLint("ViewConstructor")
class HollowOutView
/**
 * Generates the one-, two- and three-argument constructors that code and XML inflation call.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // Created on first use in onDraw on the UI thread, so no lazy synchronization is needed.
    private val backgroundPaint by lazy(LazyThreadSafetyMode.NONE, BackgroundPaintFactory(context))
    private val hollowOutPaint by lazy(LazyThreadSafetyMode.NONE, HollowOutPaintFactory)

    init {
        setWillNotDraw(false)
        // Renders this view into its own offscreen layer, so the shape paint combines with this
        // view's background before the result is composited over the screen behind it.
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    var hollowOutList: List<HollowOut>? = null
        set(value) {
            field = value
            // Only a new layout is requested here; the draw that follows uses the new list.
            requestLayout()
        }


    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        // A null list skips drawing entirely, leaving the view transparent.
        val hollowOutList = hollowOutList ?: return

        // 塗りつぶす背景色
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)

        for (hollowOut in hollowOutList) {
            canvas.apply {
                // Each shape is drawn between save and restore, so any canvas state change stays
                // within that one shape.
                save()

                // Exhaustive over the sealed class: adding a HollowOut subtype makes this when
                // fail to compile until it is handled.
                when(hollowOut) {
                    is HollowOut.Circle -> drawCircle(
                            hollowOut.rect.centerX().toFloat(),
                            hollowOut.rect.centerY().toFloat(),
                            hollowOut.radius.toFloat(),
                            hollowOutPaint
                    )
                    is HollowOut.RoundRect -> drawRoundRect(
                            hollowOut.rect.left.toFloat(),
                            hollowOut.rect.top.toFloat(),
                            hollowOut.rect.right.toFloat(),
                            hollowOut.rect.bottom.toFloat(),
                            hollowOut.rx.toFloat(),
                            hollowOut.ry.toFloat(),
                            hollowOutPaint
                    )
                }

                restore()
            }
        }
    }
}
