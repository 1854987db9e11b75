package app.reward

import android.view.Gravity
import androidx.transition.Slide

/**
 * The episode list's change transition: rows slide in and out along the Y axis.
 */
class TranslateYTransition : Slide(Gravity.BOTTOM)
