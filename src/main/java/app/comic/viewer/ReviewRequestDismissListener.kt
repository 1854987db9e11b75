/*
 * Dialog dismiss hook that records one more review-request showing and clears the shared
 * in-progress flag.
 */
package app.comic.viewer

import android.content.DialogInterface

class ReviewRequestDismissListener(private val owner: ReviewRequester) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        owner.reviewRequestPreferences.reviewRequestDialogShownCount++
        owner.reviewDialogShown = false
    }
}
