/*
 * Implements StringResolver by passing both lookups to the stored Context's getString, spreading
 * the vararg format arguments into the formatting overload.
 */
package app.reward

import android.content.Context

class AndroidStringResolver(private val appContext: Context) : StringResolver {
    override fun getFormattedString(resId: Int, vararg formatArgs: Any): String {
        return appContext.getString(resId, *formatArgs)
    }

    override fun getString(resId: Int): String {
        return appContext.getString(resId)
    }
}
