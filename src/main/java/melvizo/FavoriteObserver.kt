/*
 * Reacts to favourite-deletion state by driving the fragment's progress dialog. Loading lazily
 * creates one non-cancelable dialog stored on the fragment and shows it; Empty dismisses it and
 * leaves selection mode; an error state dismisses it and shows a connection-error alert. Other
 * states are ignored.
 */
package melvizo

import androidx.lifecycle.Observer
import app.reward.ProgressDialogs.createProgressDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import jp.melnetor.R
import jp.melnetor.ui.comic.bookshelf.favorite.FavoriteComicState
import jp.melnetor.ui.comic.bookshelf.favorite.MelviZoFragment

class FavoriteObserver(private val fragment: MelviZoFragment) : Observer<FavoriteComicState> {
    override fun onChanged(state: FavoriteComicState) {
        when {
            state == FavoriteComicState.LoadingState -> {
                // Created only once and kept on the fragment so later loading states reuse it.
                if (fragment.dialog == null) {
                    val progress = createProgressDialog(
                            fragment.requireContext(), fragment.getString(R.string.favorite_comics_deleting))
                    progress.setCancelable(false)
                    fragment.dialog = progress
                }
                // Guard avoids calling show on an already visible dialog.
                if (fragment.dialog?.isShowing == false) {
                    fragment.dialog?.show()
                }
            }
            state == FavoriteComicState.EmptyState -> {
                if (fragment.dialog?.isShowing == true) {
                    fragment.dialog?.dismiss()
                }
                fragment.exitSelectionMode(true)
            }
            state is FavoriteComicState.ErrorState -> {
                if (fragment.dialog?.isShowing == true) {
                    fragment.dialog?.dismiss()
                }
                MaterialAlertDialogBuilder(fragment.requireContext()).apply {
                    setMessage(R.string.common_connection_error_message)
                    // Null listener: OK just closes the alert.
                    setPositiveButton(android.R.string.ok, null)
                    show()
                }
            }
        }
    }
}
