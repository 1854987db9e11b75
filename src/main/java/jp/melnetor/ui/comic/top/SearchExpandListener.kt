/*
 * Ties the search action view to the fragment: expanding turns on the back-press callback and sets
 * searchExpanded, and collapsing reverses both.
 */
package jp.melnetor.ui.comic.top

import android.view.MenuItem

class SearchExpandListener(private val fragment: ComicTopFragment) :
    MenuItem.OnActionExpandListener {
    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        fragment.backPressCallback.isEnabled = false
        fragment.sharedViewModel.value.searchExpanded.value = false
        // Returning true lets the menu item go on collapsing, and below, expanding.
        return true
    }
    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        fragment.backPressCallback.isEnabled = true
        fragment.sharedViewModel.value.searchExpanded.value = true
        return true
    }
}
