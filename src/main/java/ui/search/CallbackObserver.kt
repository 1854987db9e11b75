/*
 * Wraps a function as a LiveData Observer; whatever type is, each change goes to function.
 */
package ui.search

import androidx.lifecycle.Observer

class CallbackObserver<T>(
    val function: (T) -> Unit,
    val type: Int
) : Observer<T> {
    override fun onChanged(value: T) {
        when (type) {
            0 -> function(value)
            else -> function(value)
        }
    }
}
