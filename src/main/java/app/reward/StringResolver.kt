/*
 * Resolves string resources by id, either plain or formatted with arguments.
 */
package app.reward

interface StringResolver {
    fun getFormattedString(resId: Int,vararg formatArgs: Any): String
    fun getString(resId: Int): String
}
