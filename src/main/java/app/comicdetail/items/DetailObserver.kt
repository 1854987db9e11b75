/*
 * Adapts a lambda to Observer by passing each value, null included, to callback.
 */
package app.comicdetail.items

import androidx.lifecycle.Observer

class DetailObserver(
    val callback: (Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }

}
