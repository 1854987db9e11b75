/*
 * Wraps a lambda as a LiveData Observer, passing each new value straight to callback.
 */
package app.di

import androidx.lifecycle.Observer

class ObserverAdapter(val callback: (Any?) -> Unit) : Observer<Any?> {

    override fun onChanged(value: Any?) = callback(value)

}
