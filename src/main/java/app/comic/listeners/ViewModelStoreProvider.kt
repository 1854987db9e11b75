/*
 * Gets the owner from the fragment provider on each call and returns its view model store, so the
 * store is not cached here.
 */
package app.comic.listeners

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
  ownerProducer: FragmentProvider,
) : () -> ViewModelStore {
  val ownerProducer: () -> ViewModelStoreOwner = ownerProducer

  override fun invoke(): ViewModelStore {
    val owner = ownerProducer.invoke()
    return owner.viewModelStore
  }
}
