package app.reward

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import javax.inject.Provider

/**
 * Builds the fragments that the map has a provider for; any other class is built by its no-argument
 * constructor.
 */
class MapFragmentFactory(
    val creators: Map<Class<*>, @JvmSuppressWildcards Provider<Fragment>>
) : FragmentFactory() {
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val provider = creators[loadFragmentClass(classLoader, className)]
        return provider?.get() ?: super.instantiate(classLoader, className)
    }
}
