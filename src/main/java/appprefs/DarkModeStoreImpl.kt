/*
 * Stores the dark mode flag in the private prefs_my_page_setting file, exposing it as a current
 * value, a flow and a setter.
 */
package appprefs

import android.content.Context
import com.fredporciuncula.flow.preferences.FlowSharedPreferences
import kotlinx.coroutines.flow.Flow

class DarkModeStoreImpl constructor(appContext: Context) : DarkModeStore {
    val prefs = FlowSharedPreferences(appContext.getSharedPreferences("prefs_my_page_setting", Context.MODE_PRIVATE))
    /**
     * All three members use the key isDarkMode, which reads as false when unset.
     */
    override val isDarkMode: Boolean
        get() = prefs.getBoolean("isDarkMode", false).get() as Boolean
    override val darkModeFlow: Flow<Boolean>
        get() = prefs.getBoolean("isDarkMode", false).asFlow()
    override fun setDarkMode(value: Boolean) {
        prefs.getBoolean("isDarkMode", false).set(value)
    }
}
