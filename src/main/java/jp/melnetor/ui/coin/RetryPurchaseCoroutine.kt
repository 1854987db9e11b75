/*
 * Picks the event for a retry. An uncompleted purchase is checked before a pending one, and if
 * there is neither, a message saying that none remain is shown.
 */
package jp.melnetor.ui.coin

import jp.melnetor.R
import jp.melnetor.ui.coin.PurchaseCoinViewModel.UiEvent

internal suspend fun PurchaseCoinViewModel.retryPurchaseCoroutine() {
    when {
        hasUncompletedPurchase() -> uiEventsSource.setValue(UiEvent.PurchaseSuccess)
        hasPendingPurchase() -> uiEventsSource.setValue(UiEvent.Completed)
        else -> {
            val message = resourceResolver.getString(R.string.no_uncompleted_purchases_message)
            uiEventsSource.setValue(UiEvent.ShowCancelMessage(message))
        }
    }
}
