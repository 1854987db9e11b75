/*
 * Runs the reading flow for one episode. A bottom sheet asks how to read it, and the chosen
 * EpisodeReadType decides the next step. Movie shows an ad through rewardUiHelper. Coin and
 * ticket-coin compare the episode's coin price with the user's purchased coins, then either offer
 * a coin purchase or open the viewer. Any other type opens the viewer directly.
 */
package jp.melnetor.ui.comic.detail

import app.comicdetail.items.PurchaseCoinClickListener
import app.comic.ui.EpisodeReadType
import app.comic.ui.ReadableUiModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import jp.melnetor.R
import jp.melnetor.ui.comic.common.ReadCheckBottomSheetDialogFragment

suspend fun purchaseFlow(
    readableEpisode: ReadableUiModel,
    activity: ComicDetailActivity,
) {
    val behavior = ReadCheckBottomSheetDialogFragment.Factory.newInstance(readableEpisode)
    // Suspends until the sheet returns; a null result means no type was chosen, and the flow ends.
    val comicEpisodePaymentType = behavior.showAsSuspendable(activity.supportFragmentManager, null)
        ?: return

    when (comicEpisodePaymentType) {
        EpisodeReadType.MOVIE -> {
            activity.rewardUiHelper.showAd(
                readableEpisode.episodeId,
                readableEpisode.coinCount,
                activity.comicKey
            )
        }

        EpisodeReadType.COIN,
        EpisodeReadType.TICKET_COIN -> {
            // Example: a price of 30 with 20 purchased coins shows the lack-of-coin dialog, while
            // a price of 20 or a null price opens the viewer.
            val coinCountResult = readableEpisode.coinCount
            // Not enough coins: offer to buy more instead of opening the viewer
            if (coinCountResult != null &&
                coinCountResult > activity.userPrefs.purchasedCoins
            ) {
                val builder = MaterialAlertDialogBuilder(activity)
                builder.setMessage(R.string.message_lack_of_coin)
                // Yes hands over to PurchaseCoinClickListener, and No only closes the dialog.
                builder.setPositiveButton(R.string.yes, PurchaseCoinClickListener(activity))
                builder.setNegativeButton(R.string.no, null)
                builder.show()
            } else {
                // readType is passed as the enum's toString text.
                activity.openViewer(
                    comicKey = activity.comicKey,
                    episodeId = readableEpisode.episodeId,
                    readType = comicEpisodePaymentType.toString(),
                    coinCount = readableEpisode.coinCount
                )
            }
        }

        else -> {
            activity.openViewer(
                comicKey = activity.comicKey,
                episodeId = readableEpisode.episodeId,
                readType = comicEpisodePaymentType.toString(),
                coinCount = readableEpisode.coinCount
            )
        }
    }
}
