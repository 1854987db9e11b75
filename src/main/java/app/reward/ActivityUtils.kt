/*
 * Walks down the chain of ContextWrapper base contexts until it reaches an Activity. A context
 * that is neither an Activity nor a ContextWrapper fails the cast with ClassCastException.
 */
package app.reward

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object ActivityUtils {
    // ContextWrapper 越しに Activity を取り出す
    fun findActivity(context: Context): Activity {
        return when (context) {
            is Activity -> context
            else -> findActivity((context as ContextWrapper).baseContext)
        }
    }
}
