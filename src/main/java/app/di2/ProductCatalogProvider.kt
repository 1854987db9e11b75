/*
 * Returns the set of billing products: seven fixed jp.melnetor items, plus three android.test
 * items when the environment enables billing tests.
 */
package app.di2

import app.reward.Env
import billing.BillingItem
import dagger.internal.Factory
import javax.inject.Provider

class ProductCatalogProvider : Factory<Set<BillingItem>> {

  /**
   * Not a constructor argument: the environment always comes from
   * CacheConfigProvider.Holder.INSTANCE.
   */
  val envProvider: Provider<Env> = CacheConfigProvider.Holder.INSTANCE

  override fun get(): Set<BillingItem> {
    val env = envProvider.get()
    // With tests disabled, the union adds an empty set, leaving only the seven listed items.
    val tests = if (env.enableBillingTest)
      setOf(
        BillingItem("android.test.purchased", 1000),
        BillingItem("android.test.canceled", 111),
        BillingItem("android.test.item_unavailable", 222)
      )
    else
      emptySet()
    return setOf(
      BillingItem("jp.melnetor.370", 370),
      BillingItem("jp.melnetor.610", 610),
      BillingItem("jp.melnetor.1220", 1220),
      BillingItem("jp.melnetor.2440", 2490),
      BillingItem("jp.melnetor.3680", 3780),
      BillingItem("jp.melnetor.6100", 6300),
      BillingItem("jp.melnetor.12000", 12400)
    ) + tests
  }
}
