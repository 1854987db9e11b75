/*
 * Closed set of purchase screen states: five stateless singletons, plus Failure, which is the only
 * one carrying data, an ApiError.
 */
package jp.melnetor.ui.coin

import jp.melnetor.data.entity.ApiError

sealed class PurchaseState {
    object Loading : PurchaseState()
    object Idle : PurchaseState()
    object Completed : PurchaseState()
    object Refreshing : PurchaseState()
    class Failure(val apiError: ApiError) : PurchaseState()
    object Empty : PurchaseState()
}
