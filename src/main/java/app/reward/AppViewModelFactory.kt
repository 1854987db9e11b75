/*
 * Builds view models from a map of class to Provider. An exact key match wins. Otherwise the first
 * key that is a subclass of the requested class is used, so asking for a base type returns
 * whichever registered subtype comes first in map iteration order.
 */
package app.reward

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

internal class AppViewModelFactory(
    val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var provider = creators[modelClass]
        if (provider == null) {
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    provider = value
                    break
                }
            }
        }
        // An unknown class fails with IllegalArgumentException, and any exception from the
        // provider is rethrown wrapped in RuntimeException.
        require(provider != null) { "unknown model class $modelClass" }
        return try {
            @Suppress("UNCHECKED_CAST")
            provider.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
