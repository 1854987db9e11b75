/*
 * Calls the producer on each invoke and returns that owner's view model store; the producer must
 * yield a ViewModelStoreOwner or the cast throws.
 */
package app.nickname

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

internal class OwnerViewModelStoreProvider(
    private val ownerProducer: Function0<Any>
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore = ((ownerProducer() as ViewModelStoreOwner).viewModelStore)
}
