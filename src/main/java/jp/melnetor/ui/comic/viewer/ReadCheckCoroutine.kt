package jp.melnetor.ui.comic.viewer

import android.content.Intent
import app.comic.ui.EpisodeReadType
import app.comic.ui.ReadEpisodeModel
import app.comic.ui.ReadableUiModel
import app.alvotec.DialogClickListener
import dc.b_2
import jp.melnetor.R
import jp.melnetor.ui.comic.common.ReadCheckBottomSheetDialogFragment

/**
 * A null result from the sheet ends the check with nothing opened.
 */
internal suspend fun readCheck(model: ReadableUiModel, activity: ComicViewerActivity){
    val result = ReadCheckBottomSheetDialogFragment.newInstance(model)
        .showAsSuspendable(activity.supportFragmentManager, null) ?: return
    // The movie path skips the coin balance check entirely.
    if(result == EpisodeReadType.MOVIE) {
        activity.comicVideoRewardUiHelper.value.showRewardVideo(model.episodeId, model.coinCount, model.bookKey)
    } else {
        val price = model.coinCount
        // The balance check applies only to the coin-paid types, and only when a price is known. A
        // null price goes straight through.
        if(result == EpisodeReadType.COIN || result == EpisodeReadType.TICKET_COIN) {
            if (price != null) {
                if (price > activity.userPrefs.purchasedCoins) {
                    val builder = b_2(activity)
                    builder.d(R.string.message_lack_of_coin)
                    builder.f(R.string.yes, DialogClickListener(destinationId = 1, activity))
                    builder.e(R.string.no, null)
                    builder.c()
                    // This returns before the intent is built, so the episode is never opened when
                    // the price exceeds the purchased coins.
                    return
                }
            }
        }
        val readEpisodeModel = ReadEpisodeModel(
            comicKey = activity.readModel.comicKey, episodeId = model.episodeId, episodeReadType = "$result", episodeCoin = model.coinCount
        )
        activity.startActivity(
            ComicViewerActivity.IntentBuilder.createIntent(activity, readEpisodeModel)
                .addFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_FORWARD_RESULT)))
    }
}
