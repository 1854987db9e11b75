package jp.melnetor.ui.coin

import jp.melnetor.R
import jp.melnetor.ui.coin.PurchaseCoinViewModel.UiEvent

internal suspend fun PurchaseCoinViewModel.retryPurchaseCoroutine() {
    // Uncompleted purchases win over pending ones. With neither, only a message is shown.
    when {
        hasUncompletedPurchase() -> uiEventsSource.k(UiEvent.PurchaseSuccess)
        hasPendingPurchase() -> uiEventsSource.k(UiEvent.Completed)
        else -> {
            val message = resourceResolver.getString(R.string.no_uncompleted_purchases_message)
            uiEventsSource.k(UiEvent.ShowCancelMessage(message))
        }
    }
}
