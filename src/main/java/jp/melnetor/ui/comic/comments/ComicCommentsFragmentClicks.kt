package jp.melnetor.ui.comic.comments

import android.content.DialogInterface
import android.view.View
import android.widget.PopupMenu
import androidx.lifecycle.lifecycleScope
import app.comic.listeners.SortMenuListener
import app.comic.listeners.awaitResult
import jp.melnetor.R
import kotlinx.coroutines.launch

// The comment list's clicks: kind 0 of app.comic.listeners.ClickHandler (the sort menu) and of
// FragmentClickListener (the guideline, then the send screen), whose other kinds need screens that
// are not in the build yet (the comic top's header, the favourites adapter and the comic top).

/** The sort order menu, built once per fragment and anchored at the tapped view. */
fun ComicCommentsFragment.showSortMenu(anchor: View) {
    if (popupMenu == null) {
        popupMenu = PopupMenu(anchor.context, anchor).apply {
            menuInflater.inflate(R.menu.menu_sort_order, menu)
            setOnMenuItemClickListener(SortMenuListener(this@showSortMenu))
        }
    }
    popupMenu?.show()
}

/** Opens the send screen; until the guideline has been agreed to once, the guideline comes first. */
fun ComicCommentsFragment.openCommentSend() {
    if (!userPrefs.isCommentGuidelineAgreed) {
        viewLifecycleOwner.lifecycleScope.launch(dispatchers.main) {
            val dialog = ComicCommentGuidelineFragment()
            when (dialog.awaitResult(childFragmentManager, null)) {
                DialogInterface.BUTTON_POSITIVE -> {
                    userPrefs.markCommentGuidelineAgreed()
                    showCommentSend()
                }
            }
        }
    } else {
        showCommentSend()
    }
}

private fun ComicCommentsFragment.showCommentSend() {
    parentFragmentManager.beginTransaction()
        .replace(R.id.fragment_container_view, ComicCommentSendFragment::class.java, null)
        .addToBackStack(null)
        .commit()
}
