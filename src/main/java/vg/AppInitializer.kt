package vg

import android.app.Application

/**
 * One start-up step; MelnetorApplication runs each of the set in onCreate.
 */
interface AppInitializer {
    fun initialize(application: Application)
}
