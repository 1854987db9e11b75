/*
 * Holds an Android Context handed in at construction for later use.
 */
package app.events

import android.content.Context

class AppContextHolder(
    val appContext: Context
)
