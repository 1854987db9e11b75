/*
 * Builds one of two values from the same provider, chosen by kind. Kind 0 wraps a Context in a
 * UserPropertyReporter, and any other kind creates an AlvoTecApi from a Retrofit instance.
 */
package analytics2

import android.content.Context
import api.AlvoTecApi
import dagger.internal.Preconditions
import javax.inject.Provider
import provider.ValueProvider
import retrofit2.Retrofit

class ServiceProviderFactory(val source: Provider<*>, val kind: Int) : ValueProvider<Any> {
    override fun get(): Any {
        return when (kind) {
            0 -> UserPropertyReporter(source.get() as Context)
            else -> {
                // The cast throws if the source does not supply a Retrofit for this kind.
                val x = (source.get() as Retrofit).create(AlvoTecApi::class.java)
                Preconditions.checkNotNullFromProvides(x)
            }
        }
    }
}
