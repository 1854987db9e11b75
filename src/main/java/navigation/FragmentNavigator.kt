package navigation

import androidx.fragment.app.FragmentManager

/** A screen whose fragment manager opens the next fragment. */
interface FragmentNavigator {
    val fragmentManager: FragmentManager
}
