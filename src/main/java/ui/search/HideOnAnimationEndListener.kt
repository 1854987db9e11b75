/*
 * Animator listener that makes the search result list INVISIBLE when the animation ends, so it
 * keeps its layout space while hidden.
 */
package ui.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import jp.melnetor.ui.search.SearchResultRecyclerView

class HideOnAnimationEndListener(
    val resultView: SearchResultRecyclerView
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        resultView.visibility = View.INVISIBLE
    }
}
