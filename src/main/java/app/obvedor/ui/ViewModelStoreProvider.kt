/*
 * Returns the view model store of whatever the producer yields; the cast throws ClassCastException
 * if that object is not a ViewModelStoreOwner.
 */
package app.obvedor.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        val owner = ownerProducer() as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
