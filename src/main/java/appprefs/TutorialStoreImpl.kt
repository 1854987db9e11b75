/*
 * Tracks in the private prefs_tutorial file whether the comic detail tutorial was seen; the class
 * offers no way to set it back to false.
 */
package appprefs

import android.content.Context
import com.fredporciuncula.flow.preferences.FlowSharedPreferences

class TutorialStoreImpl constructor(appContext: Context) : TutorialStore {
    val prefs = FlowSharedPreferences(appContext.getSharedPreferences("prefs_tutorial", Context.MODE_PRIVATE))
    override fun markComicDetailSeen() {
        prefs.getBoolean("comic_detail", false).set(true)
    }

    override val isComicDetailSeen: Boolean
        get() = prefs.getBoolean("comic_detail", false).get() as Boolean
    /**
     * Runs on every construction, before any member can be called, so both keys are removed each
     * time an instance is created.
     */
    init {
        // Removes the stored comic_top and entertainment_top flags
        val comicTopPref = prefs.getBoolean("comic_top", false)
        comicTopPref.delete()
        val entertainmentTopPref = prefs.getBoolean("entertainment_top", false)
        entertainmentTopPref.delete()
    }
}
