package vg

import android.app.Application

/**
 * A start-up step that the application runs once, right after it is injected.
 */
interface AppInitializer {
    fun initialize(application: Application)
}
