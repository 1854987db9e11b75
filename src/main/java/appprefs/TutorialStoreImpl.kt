package appprefs

import android.content.Context

class TutorialStoreImpl constructor(appContext: Context) : TutorialStore {
    val prefs = wf.c_2(appContext.getSharedPreferences("prefs_tutorial", Context.MODE_PRIVATE))
    override fun markComicDetailSeen() {
        prefs.a("comic_detail", false).c(true)
    }

    override val isComicDetailSeen: Boolean
        get() = prefs.a("comic_detail", false).get() as Boolean
    /**
     * Runs on every construction. Removing a key that is already absent changes nothing, so
     * repeats are harmless.
     */
    init {
        // Removes the stored comic_top and entertainment_top flags
        val comicTopPref = prefs.a("comic_top", false)
        comicTopPref.b.edit().remove(comicTopPref.b()).apply()
        val entertainmentTopPref = prefs.a("entertainment_top", false)
        entertainmentTopPref.b.edit().remove(entertainmentTopPref.b()).apply()
    }
}
