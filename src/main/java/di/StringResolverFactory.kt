package di

import android.content.Context
import app.di2.AuthApiProvider
import app.reward.StringResolver
import javax.inject.Provider

/** The string resolver of the app's context: what [AuthApiProvider] builds under any id but 0. */
class StringResolverFactory(context: Provider<Context>) : Provider<StringResolver> {
    @Suppress("UNCHECKED_CAST")
    private val factory = AuthApiProvider(context as Provider<Any?>, 1)

    override fun get(): StringResolver = factory.get() as StringResolver
}
