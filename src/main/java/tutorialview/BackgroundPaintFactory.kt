package tutorialview

import android.content.Context
import android.graphics.Paint
import androidx.core.content.ContextCompat
import jp.melnetor.R

/**
 * Makes the paint of the tutorial overlay's dimmed background.
 */
class BackgroundPaintFactory(private val context: Context) : () -> Paint {
    override fun invoke(): Paint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.tutorial_background)
    }
}
