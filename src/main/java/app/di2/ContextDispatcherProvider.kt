/*
 * Builds a new object on each get() by id from two providers. Id 0 creates AdvertisingDependencies
 * from a Context and CoroutineDispatchers, and any other id creates a PurchasedComicsViewModel.
 */
package app.di2

import android.content.Context
import app.advertising.AdvertisingDependencies
import app.reward.CoroutineDispatchers
import bookshelf.purchased.PurchasedComicsViewModel
import api.BookshelfApi
import dagger.internal.Factory
import javax.inject.Provider

class ContextDispatcherProvider(
  contextProvider: Provider<Any?>,
  dispatchersProvider: Provider<Any?>,
  id: Int
) : Factory<Any?> {

  val id: Int
  val contextProvider: Provider<Any?>
  val dispatchersProvider: Provider<Any?>

  override fun get(): Any {
    // In the non-zero case the first provider must yield CoroutineDispatchers and the second a
    // BookshelfApi, whatever the field names say; any other type throws ClassCastException.
    return when (id) {
      0 -> AdvertisingDependencies(contextProvider.get() as Context, dispatchersProvider.get() as CoroutineDispatchers)
      else -> PurchasedComicsViewModel(
        contextProvider.get() as CoroutineDispatchers,
        dispatchersProvider.get() as BookshelfApi
      )
    }
  }

  init {
    this.id = id
    this.contextProvider = contextProvider
    this.dispatchersProvider = dispatchersProvider
  }
}
