/*
 * Runs the purchase-or-read choice for an episode as a suspending step. It shows a bottom sheet,
 * waits for the chosen read type, then either starts a reward video ad, blocks a coin read the
 * user cannot afford, or reopens the viewer for the chosen episode.
 */
package jp.melnetor.ui.comic.viewer

import android.content.Intent
import app.comic.ui.EpisodeReadType
import app.comic.ui.ReadEpisodeModel
import app.comic.ui.ReadableUiModel
import app.alvotec.DialogClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import jp.melnetor.R
import jp.melnetor.ui.comic.common.ReadCheckBottomSheetDialogFragment

internal suspend fun readCheck(model: ReadableUiModel, activity: ComicViewerActivity){
    // Suspends until the sheet returns a choice; a null result, such as a dismissed sheet, ends
    // the function with no action.
    val result = ReadCheckBottomSheetDialogFragment.Factory.newInstance(model)
        .showAsSuspendable(activity.supportFragmentManager, null) ?: return
    if(result == EpisodeReadType.MOVIE) {
        activity.comicVideoRewardUiHelper.showAd(model.episodeId, model.coinCount, model.bookKey)
    } else {
        val price = model.coinCount
        // Only coin-based choices are checked against purchased coins. Ticket-only or other
        // choices go straight to opening the episode.
        if(result == EpisodeReadType.COIN || result == EpisodeReadType.TICKET_COIN) {
            if (price != null) {
                // The check is strict: with price 50 and 30 purchased coins the dialog shows, but
                // with 50 and 50 the read goes ahead. A null price skips the check.
                if (price > activity.userPrefs.purchasedCoins) {
                    val builder = MaterialAlertDialogBuilder(activity)
                    builder.setMessage(R.string.message_lack_of_coin)
                    builder.setPositiveButton(R.string.yes, DialogClickListener(1, activity))
                    builder.setNegativeButton(R.string.no, null)
                    builder.show()
                    // Returning here keeps the viewer from opening an episode that cannot be paid
                    // for.
                    return
                }
            }
        }
        // The chosen type goes into readType as its toString text. The comic key comes from the
        // current viewer, and the episode and price come from the sheet's model.
        val readEpisodeModel = ReadEpisodeModel(
            comicKey = activity.readModel.comicKey, episodeId = model.episodeId, readType = "$result", coinCount = model.coinCount
        )
        // CLEAR_TOP finishes any activities above an existing viewer instance in the task.
        // FORWARD_RESULT passes the current result target on to the new viewer.
        activity.startActivity(
            ComicViewerActivity.IntentBuilder.createIntent(activity, readEpisodeModel)
                .addFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_FORWARD_RESULT)))
    }
}
