/*
 * Declares setting an enabled state, given a context and a class.
 */
package worker

import android.content.Context

interface RebootReceiverManager {
    fun setEnabled(context: Context, clazz: Class<*>, enabled: Boolean)
}
