/*
 * A RecyclerView that shows and hides itself with a circular reveal centred on its top edge when
 * search mode changes. Entering search mode cancels any running hide, and a hide keeps its
 * animator in hideAnimator so that it can be cancelled. Below Lollipop the visibility changes at
 * once.
 */
package jp.melnetor.ui.search

import android.animation.Animator
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewAnimationUtils
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.hypot
import ui.search.HideOnAnimationEndListener

class SearchResultRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs, 0) {

    /**
     * Set only while a hide animation may be running, and cleared when search mode is entered
     * again.
     */
    private var hideAnimator: Animator? = null

    fun setSearchMode(searchMode: Boolean) {
        if (searchMode) {
            // Listeners are removed before cancel because cancelling an Animator still calls
            // onAnimationEnd, and the end-of-hide listener would then hide the view that is being
            // shown.
            hideAnimator?.let { it.removeAllListeners(); it.cancel() }
            hideAnimator = null
            if (visibility != View.VISIBLE) {
                val supportsAnimation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                if (supportsAnimation) {
                    val centerX = width / 2
                    // The radius reaches the farthest point from the top centre, the bottom
                    // corners: for a 200 by 300 px view, hypot(100, 300) is about 316.
                    val finalRadius = hypot(centerX.toDouble(), height.toDouble()).toFloat()
                    val animator = ViewAnimationUtils.createCircularReveal(this, centerX, 0, 0F, finalRadius)
                    // The view has to be visible before start, or the reveal has nothing to draw.
                    visibility = VISIBLE
                    animator.start()
                } else {
                    visibility = VISIBLE
                }
            }
        } else {
            // Both VISIBLE and GONE pass this check, so only an already INVISIBLE view is skipped.
            if (visibility != INVISIBLE) {
                val supportsAnimation = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                if (supportsAnimation) {
                    val centerX = width / 2
                    val initialRadius = hypot(centerX.toDouble(), height.toDouble()).toFloat()
                    val anim = ViewAnimationUtils.createCircularReveal(this, centerX, 0, initialRadius, 0F)
                    // The view stays VISIBLE while the circle shrinks, and only the listener given
                    // this view acts when the animation ends.
                    anim.addListener(HideOnAnimationEndListener(this))
                    hideAnimator = anim
                    anim.start()
                } else {
                    visibility = INVISIBLE
                }
            }
        }
    }

}
