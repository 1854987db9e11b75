/*
 * Sets up Material container-transform shared-element transitions between two activities. The
 * launching activity calls setupSharedElementExit. The started activity calls
 * setupSharedElementEnter, which reads the transition name from its intent, gives it to its
 * content view and installs the enter and return transforms built by
 * createSharedElementTransition.
 */
package app.reward

import android.app.Activity
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.transition.platform.MaterialContainerTransform
import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback

fun Activity.setupSharedElementEnter() {
    val transitionName = intent.getStringExtra("extra_transition_name") ?: return // 存在しないなら何もしない

    findViewById<View>(android.R.id.content).transitionName = transitionName
    setEnterSharedElementCallback(MaterialContainerTransformSharedElementCallback())
    window.sharedElementEnterTransition = createSharedElementTransition(true)
    window.sharedElementReturnTransition = createSharedElementTransition(false)
}

/**
 * Both directions share the content-view target, the interpolator and the fade mode; only the
 * duration differs, 300 ms entering and 275 ms returning.
 */
private fun createSharedElementTransition(enter: Boolean) = MaterialContainerTransform().apply {
    addTarget(android.R.id.content)
    duration = if (enter) ENTER_TRANSITION_DURATION else RETURN_TRANSITION_DURATION
    interpolator = FastOutSlowInInterpolator()
    fadeMode = MaterialContainerTransform.FADE_MODE_IN
}

fun Activity.setupSharedElementExit() {
    setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
    window.sharedElementsUseOverlay = false
}

private const val ENTER_TRANSITION_DURATION = 300L
private const val RETURN_TRANSITION_DURATION = 275L
