/*
 * Expands the collapsed introduction text when its open button is tapped. It hides the button,
 * starts a 200 ms ChangeBounds transition and removes the line limit, so the growth animates
 * instead of jumping.
 */
package app.comicdetail.items

import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class IntroductionExpandListener(
    val openButton: View,
    val introductionItem: IntroductionItem,
    val introductionTextView: TextView
) : View.OnClickListener {
    override fun onClick(view: View?) {
        openButton.visibility = View.GONE
        val transition: Transition = ChangeBounds()
        transition.duration = 200
        transition.interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()

        // Walk up the view parents to find the enclosing RecyclerView
        var parent: View? = introductionTextView
        // Yields each ancestor in turn, starting from the text view's parent, and stops once a
        // parent is null, so the first RecyclerView found is the nearest enclosing one.
        val scrollViewRecyclerView = generateSequence {
            parent = parent?.parent as View?
            parent
        }.filterIsInstance(RecyclerView::class.java).firstOrNull()
        if (scrollViewRecyclerView != null) {
            // Running the transition on the whole list lets rows below slide down as this row
            // grows; without a list, only the text's direct parent animates.
            TransitionManager.beginDelayedTransition(scrollViewRecyclerView, transition)
        } else {
            val introductionTextParent = introductionTextView.parent as ViewGroup
            TransitionManager.beginDelayedTransition(introductionTextParent, transition)
        }
        // Must come after beginDelayedTransition, which records the current bounds first, so the
        // new height becomes the animated end state.
        introductionTextView.maxLines = Int.MAX_VALUE
    }
}
