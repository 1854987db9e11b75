/*
 * Ties a flow's collection to the resumed period of a lifecycle. The running Job is kept in a
 * shared Ref holder so the caller can see or cancel it.
 */
package jp.melnetor.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/** Collects the flow while the lifecycle is resumed and cancels the collection on pause. */
private class ResumeObserver(
    private val jobRef: Ref.ObjectRef<Job?>,
    private val flow: Flow<*>
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                jobRef.element = source.lifecycleScope.launch {
                    // Collected values are discarded, so only the flow's own side effects run.
                    // Each resume starts a new collection.
                    flow.collect()
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                jobRef.element?.cancel()
                jobRef.element = null
            }
            else -> {}
        }
    }
}
