package analytics2

import android.content.Context
import api.RewardsApi
import javax.inject.Provider
import provider.ValueProvider
import retrofit2.Retrofit
import util.Assertions

class ServiceProviderFactory(val source: Provider, val kind: Int) : ValueProvider {
    override fun get(): Any {
        // Kind 0 expects a Context from source; any other kind expects a Retrofit, or the cast
        // throws.
        return when (kind) {
            0 -> UserPropertyReporter(source.get() as Context)
            else -> {
                val x = (source.get() as Retrofit).create(RewardsApi::class.java)
                Assertions.assertNotNull(x)
                x
            }
        }
    }
}
