/*
 * Sends the read type chosen on the sheet into the fragment's result channel without suspending,
 * then closes the sheet.
 */
package jp.melnetor.ui.comic.common

import app.comic.ui.EpisodeReadType
import app.comic.ui.ReadTypeCallback

class ReadCheckSheetListener(private val fragment: ReadCheckBottomSheetDialogFragment) :
    ReadTypeCallback {

    override fun onReadTypeSelected(readType: EpisodeReadType) {
        fragment.resultChannel.trySend(readType)

        fragment.dismiss()
    }
}
