/*
 * Contract for reading, observing and writing one dark mode flag.
 */
package appprefs

import kotlinx.coroutines.flow.Flow

interface DarkModeStore {
    val isDarkMode: Boolean
    val darkModeFlow: Flow<Boolean>
    fun setDarkMode(value: Boolean)
}
