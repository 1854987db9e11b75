package appprefs

import android.content.Context
import kotlinx.coroutines.flow.Flow

class DarkModeStoreImpl constructor(appContext: Context) : DarkModeStore {
    val prefs = wf.c_2(appContext.getSharedPreferences("prefs_my_page_setting", Context.MODE_PRIVATE))
    /**
     * All three members use the isDarkMode key with default false, so the getter and the flow
     * agree.
     */
    override val isDarkMode: Boolean
        get() = prefs.a("isDarkMode", false).get() as Boolean
    override val darkModeFlow: Flow<Boolean>
        get() = prefs.a("isDarkMode", false).a()
    override fun setDarkMode(value: Boolean) {
        prefs.a("isDarkMode", false).c(value)
    }
}
