/*
 * Holds a lazily created value tied to a Fragment's view. The value is built on first read and
 * dropped each time a view lifecycle ends, so the next view gets a fresh one. The init block waits
 * for the fragment's onCreate, then follows viewLifecycleOwnerLiveData and attaches an onDestroy
 * observer to each new view lifecycle.
 */
package jp.melnetor.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * A value which automatically clears itself when the Fragment's view is destroyed.
 */
class AutoClearedValue<T : Any> constructor(
    fragment: Fragment,
    private val initializer: () -> T
) : Lazy<T> {
    private val fragment: Fragment = fragment
    private var cachedValue: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // Observed with the fragment as owner, so every view created during the fragment's
                // life is followed.
                fragment.viewLifecycleOwnerLiveData.observe(fragment, object : Observer<LifecycleOwner?> {
                    override fun onChanged(viewLifecycleOwner: LifecycleOwner?) {
                        // The live data holds null while no view exists.
                        if (viewLifecycleOwner == null) return
                        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                            override fun onDestroy(owner: LifecycleOwner) {
                                cachedValue = null
                            }
                        })
                    }
                })
            }
        })
    }

    /**
     * Returns the held value, creating it with the initializer when none is held.
     * Throws an [IllegalStateException] once the Fragment's view lifecycle is destroyed.
     */
    override val value: T
        get() {
            var current = this.cachedValue
            // Reading fragment.viewLifecycleOwner itself throws when the fragment has no view.
            if (fragment.viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                throw IllegalStateException(
                    "should never call auto-cleared-value get when it might not be available"
                )
            }
            if (current == null) {
                current = initializer.invoke()
                this.cachedValue = current
            }
            return current
        }

    /**
     * Becomes false again after each view is destroyed.
     */
    override fun isInitialized(): Boolean = cachedValue != null
}
