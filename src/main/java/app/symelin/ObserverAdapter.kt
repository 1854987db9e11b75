/*
 * Forwards every emission, including null, unchanged to the wrapped callback.
 */
package app.symelin

import androidx.lifecycle.Observer

internal class ObserverAdapter(private val callback: Function1<Any?, Unit>) : Observer<Any?> {

    override fun onChanged(item: Any?) {
        callback.invoke(item)
    }
}
