/*
 * Paints one themed drawable behind the list, full width, from the top down to the lowest item.
 */
package bookshelf.purchased

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.melnetor.R
import kotlin.math.max
import kotlin.math.roundToInt

class SurfaceDividerDecoration(recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    val divider: Drawable
    val childBounds = Rect()

    /**
     * Reads the drawable from the theme attribute; the !! throws if the theme leaves it unset.
     */
    init {
        recyclerView.context.obtainStyledAttributes(intArrayOf(R.attr.colorSurfaceSecondary)).also {
            divider = it.getDrawable(0)!!
            // styleable から取り出されたリソースを解放
            it.recycle()
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        c.save()
        // Example: item bottoms of 300 and 480, with translationY -20 on the second, give max(300,
        // 460) = 460. With no children the value stays 0, so the drawable gets zero height.
        var maxBottom = 0
        for (i in 0 until parent.childCount) {
            val child: View = parent.getChildAt(i)
            // translationY を含めた子ビューの最下端を求める
            parent.getDecoratedBoundsWithMargins(child, childBounds)
            maxBottom = max(
                maxBottom,
                childBounds.bottom + child.translationY.roundToInt()
            )
        }
        divider.setBounds(0, 0, parent.width, maxBottom)
        divider.draw(c)
        c.restore()
    }
}
