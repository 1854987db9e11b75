/*
 * Reports each purchase to the coin API, consumes it through billingRepository and turns the
 * outcome into UI events. Progress is switched on before the loop. purchaseState stays null only
 * while every purchase goes through, and after the loop any non-null value is shown as an error.
 */
package jp.melnetor.ui.coin

import jp.melnetor.data.entity.ErrorCode
import app.reward.toApiError
import billing.getFirstProductId
import com.android.billingclient.api.Purchase
import jp.melnetor.R
import jp.melnetor.ui.coin.PurchaseCoinViewModel.UiEvent
import kotlin.jvm.internal.Ref

internal suspend fun PurchaseCoinViewModel.processPurchasesCoroutine(purchases: Set<Purchase>, state: Boolean) {
    uiEventsSource.setValue(UiEvent.ProgressChanged(true))
    var purchaseState: PurchaseState? = null

    for (purchase in purchases) {
        try {
            val productId = purchase.getFirstProductId()
            val token = purchase.purchaseToken
            val response = coinApi.purchaseCoinOnAndroid(productId, token)
            val coinCount = response.coinCount
            // Kept so that a successful consume leaves an earlier Refreshing in place instead of
            // resetting it to null.
            val oldState = purchaseState
            purchaseState = if (billingRepository.consumePurchase(token)) {
                userPreferences.setPurchasedCoins(coinCount)
                oldState
            } else {
                PurchaseState.Refreshing
            }
        } catch (e: Throwable) {
            logger.error(e)

            val apiError = e.toApiError()
            if (apiError != null) {
                // Only an error whose code equals that of ErrorCode.entries[7] ends the function
                // here, before any of the events after the loop are sent. Other API errors stop
                // the loop and are shown as a Failure.
                if (apiError.errorCode == ErrorCode.entries[7].code) {
                    uiEventsSource.setValue(UiEvent.ShowApiError(apiError.message))
                    return
                } else {
                    purchaseState = PurchaseState.Failure(apiError)
                    break
                }
            } else {
                // An error with no API form does not stop the loop, so the remaining purchases are
                // still tried.
                purchaseState = PurchaseState.Refreshing
            }
        }
    }

    uiEventsSource.setValue(UiEvent.ProgressChanged(false))

    // An empty purchases set leaves purchaseState null, so it reaches the completion message.
    if (purchaseState != null) {
        uiEventsSource.setValue(UiEvent.ShowError(purchaseState))
    } else {
        val message = resourceResolver.getString(R.string.complete_purchase_message)
        uiEventsSource.setValue(UiEvent.ShowCancelMessage(message))
        if (state) {
            uiEventsSource.setValue(UiEvent.Completed)
        }
    }
}
