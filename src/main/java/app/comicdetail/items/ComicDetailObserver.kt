/*
 * LiveData observer that hands every value, null included, straight to callback.
 */
package app.comicdetail.items

import androidx.lifecycle.Observer

class ComicDetailObserver(
    val callback: (Any?) -> Unit
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        callback.invoke(value)
    }

}
