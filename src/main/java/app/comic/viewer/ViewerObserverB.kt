/*
 * LiveData observer that passes each changed value to the given function.
 */
package app.comic.viewer

import androidx.lifecycle.Observer

class ViewerObserverB<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }
}
