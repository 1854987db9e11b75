/*
 * Drives a coin purchase screen: it exposes the stored coin balance, turns billing product details
 * into display models, and reports billing outcomes as one-shot UI events. At creation it
 * refreshes the user's items from the server, starts collecting the billing repository's state
 * flow, and then asks the repository to connect. Connection results and purchase updates reach
 * PurchaseUpdateCollector, which loads products, checks existing purchases or passes purchase sets
 * to processPurchases. onCleared releases the billing connection.
 */
package jp.melnetor.ui.coin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import api.CoinApi
import api.UserItemApi
import appprefs.UserStore
import app.purchase.ItemPriceComparator
import app.purchase.PurchaseableCoinUiModel
import app.reward.formatWithCommas
import app.reward.Logger
import app.reward.StringResolver
import app.reward.toApiError
import billing.AugmentedProductDetails
import billing.BillingRepository
import billing.BillingState
import billing.getFirstProductId
import com.android.billingclient.api.Purchase
import com.hadilq.liveevent.LiveEvent
import jp.melnetor.R
import jp.melnetor.data.entity.ErrorCode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class PurchaseCoinViewModel(
    internal val userPreferences: UserStore,
    internal val logger: Logger,
    internal val billingRepository: BillingRepository,
    internal val coinApi: CoinApi,
    private val itemApi: UserItemApi,
    internal val resourceResolver: StringResolver
) : ViewModel() {

    /**
     * Follows purchasedCoinsFlow in the user store, so it updates after fetchUserItems writes the
     * server's coin count.
     */
    val coinBalance = userPreferences
        .purchasedCoinsFlow
        .asLiveData()

    /**
     * Set only by loadPurchasedItems, with product details already sorted by ItemPriceComparator.
     */
    internal val productItems = MutableLiveData<List<AugmentedProductDetails>>()

    val productItemsLive = productItems.map { items ->
        items.map { purchaseItem ->
            val coinCount = purchaseItem.coinCount
            // Each product must carry one-time offer details; the !! throws otherwise.
            val rawPriceAmountMicros =
                purchaseItem.productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros!!
            // 実金額を参考のため算出して差分を算出
            val comparisonRateCoinDropCount = coinCount - (rawPriceAmountMicros / 1_000_000).toInt()
            val normalizedRawPrice =
                purchaseItem.productDetails.oneTimePurchaseOfferDetails
                    ?.formattedPrice
                    .orEmpty()

            // discountText stays null when the coin count does not exceed the whole-unit price, so
            // only bonus packs get a label.
            PurchaseableCoinUiModel(
                productId = purchaseItem.productDetails.productId,
                coinCount = coinCount.formatWithCommas(),
                price = normalizedRawPrice,
                discountText = if (comparisonRateCoinDropCount > 0) {
                    resourceResolver.getFormattedString(
                        R.string.coin_discount_text,
                        comparisonRateCoinDropCount
                    )
                } else null
            )
        }
    }

    /**
     * LiveEvent hands each value to observers once, so an event is not shown again when the screen
     * re-subscribes. uiEvents exposes it read-only.
     */
    internal val uiEventsSource = LiveEvent<UiEvent>()
    val uiEvents: LiveData<UiEvent> = uiEventsSource

    init {
        viewModelScope.launch {
            fetchUserItems()
        }

        // Collection is launched before the connection is requested, so the collector is in place
        // when connection results are emitted.
        viewModelScope.launch {
            billingRepository
                .observePurchaseUpdates()
                .collect(PurchaseUpdateCollector())
        }

        billingRepository.connectToPlayBillingService()
    }

    /**
     * Ends the billing connection and then closes the repository, since this ViewModel owns its
     * lifetime.
     */
    override fun onCleared() {
        billingRepository.endConnection()
        billingRepository.close()
    }

    /**
     * Each check runs its own purchase query. Any non-pending purchase wins and yields
     * PurchaseSuccess. Only pending purchases yield Completed. No purchases at all yields no
     * event.
     */
    private suspend fun emitPurchaseStatus() {
        if (hasUncompletedPurchase()) {
            uiEventsSource.setValue(UiEvent.PurchaseSuccess)
        } else if (hasPendingPurchase()) {
            uiEventsSource.setValue(UiEvent.Completed)
        }
    }

    /**
     * Splits the set into pending and other purchases. Example: {pending A} sends Completed at
     * once. {pending A, purchased B} launches processPurchasesCoroutine with {B} and hasPending =
     * true. An empty set launches it with an empty set and false.
     */
    internal fun processPurchases(purchasesResult: Set<Purchase>) {
        logger.info("[PurchaseCoinViewModel] start processPurchases")
        val validPurchases = HashSet<Purchase>(purchasesResult.size)
        var hasPending = false

        for (purchase in purchasesResult) {
            if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                logger.info("[PurchaseCoinViewModel] pending purchase: ${purchase.getFirstProductId()}")
                hasPending = true
            } else {
                validPurchases.add(purchase)
            }
        }
        logger.info("[PurchaseCoinViewModel] validPurchases : $validPurchases")
        if (validPurchases.isEmpty() && hasPending) {
            uiEventsSource.setValue(UiEvent.Completed)
        } else {
            viewModelScope
                .launch {
                    processPurchasesCoroutine(validPurchases, hasPending)
                }
        }
    }

    /**
     * Runs inside the viewModelScope coroutines started in init, so the setValue calls happen on
     * the main thread.
     */
    private inner class PurchaseUpdateCollector : FlowCollector<BillingState> {
        override suspend fun emit(state: BillingState) {
            when (state) {
                is BillingState.ConnectionState -> {
                    logger.info("[PurchaseCoinViewModel] BillingSetupFinished: status = ${state.status}")
                    when (state.status) {
                        // Products are loaded before purchases are checked, so the list is posted
                        // before any success or completion event.
                        BillingState.ConnectionState.ConnectionStatus.OK -> {
                            loadPurchasedItems()
                            emitPurchaseStatus()
                        }
                        // Unavailable billing and other connection failures are reported with
                        // different PurchaseState values, which the observer tells apart.
                        BillingState.ConnectionState.ConnectionStatus.BILLING_UNAVAILABLE -> {
                            uiEventsSource.postValue(UiEvent.ShowError(PurchaseState.Loading))
                        }
                        BillingState.ConnectionState.ConnectionStatus.OTHER -> {
                            uiEventsSource.postValue(UiEvent.ShowError(PurchaseState.Completed))
                        }
                    }
                }
                // An idle state triggers another connection attempt, so the repository is
                // reconnected whenever it reports Idle.
                BillingState.Idle -> {
                    billingRepository.connectToPlayBillingService()
                }
                is BillingState.PurchaseUpdate -> {
                    when (val purchaseState = state.status) {
                        is BillingState.PurchaseUpdate.PurchaseStatus.Success -> {
                            logger.info("[PurchaseCoinViewModel] 購入成功")
                            processPurchases(purchaseState.purchases.toSet())
                        }
                        BillingState.PurchaseUpdate.PurchaseStatus.AlreadyOwned -> {
                            logger.info("[PurchaseCoinViewModel] すでに所持済み")
                            emitPurchaseStatus()
                        }
                        is BillingState.PurchaseUpdate.PurchaseStatus.PurchaseError -> {
                            logger.info("[PurchaseCoinViewModel] PurchasesUpdated Error : ${purchaseState.debugMessage}")
                            uiEventsSource.setValue(UiEvent.ShowError(PurchaseState.Idle))
                        }
                        is BillingState.PurchaseUpdate.PurchaseStatus.Failure -> {
                            logger.info("[PurchaseCoinViewModel] PurchasesUpdated Other : ${purchaseState.responseCode}, ${purchaseState.debugMessage}")
                        }
                        BillingState.PurchaseUpdate.PurchaseStatus.UserCancelled -> {
                            logger.info("[PurchaseCoinViewModel] キャンセル")
                            uiEventsSource.setValue(
                                UiEvent.ShowCancelMessage(
                                    message = resourceResolver
                                        .getString(R.string.cancel_purchase_message)
                                )
                            )
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * A query that returns no products shows the Empty error and leaves productItems unchanged.
     * Otherwise posting the sorted list recomputes productItemsLive.
     */
    private suspend fun loadPurchasedItems() {
        val details = billingRepository.queryProductDetails()
        if (details.isEmpty()) {
            uiEventsSource.postValue(UiEvent.ShowError(PurchaseState.Empty))
        } else {
            productItems.postValue(details.sortedWith(ItemPriceComparator()))
        }
    }

    /**
     * Any exception from the API call or the three store writes is caught and logged. A stage that
     * has already been written stays written.
     */
    private suspend fun fetchUserItems() {
        runCatching {
            val userItems = itemApi.findUserItems()
            userPreferences.setPurchasedCoins(userItems.coinCount)
            userPreferences.setSpTicketCount(userItems.spTicketCount)
            userPreferences.setSavedDate(userItems.alvoTecRecoversAt)
        }
            .onFailure {
                logger.error(it)
                // Only errors that convert through toApiError and carry the internal-server-error
                // code reach the user. All other failures are silent.
                it.toApiError()?.let { error ->
                    if (error.errorCode == ErrorCode.INTERNAL_SERVER_ERROR.code) {
                        uiEventsSource.setValue(
                            UiEvent.ShowApiError(message = error.message)
                        )
                    }
                }
            }
    }

    /**
     * Asks the billing repository for the current purchases and reports whether any is still
     * pending.
     */
    internal suspend fun hasPendingPurchase(): Boolean {
        val purchases = billingRepository.queryPurchases()
        return purchases.any { purchase ->
            purchase.purchaseState == Purchase.PurchaseState.PENDING
        }
    }

    /**
     * Mirrors hasPendingPurchase with the opposite test: true when any purchase has left the
     * pending state.
     */
    internal suspend fun hasUncompletedPurchase(): Boolean {
        val purchases = billingRepository.queryPurchases()
        return purchases.any { purchase ->
            purchase.purchaseState != Purchase.PurchaseState.PENDING
        }
    }

    /**
     * Events observed through uiEvents. ShowError carries a PurchaseState that tells apart the
     * error paths in this class: connection unavailable, other connection failure, empty product
     * list and purchase error.
     */
    sealed class UiEvent {
        class ProgressChanged(val isLoading: Boolean) : UiEvent()
        class ShowError(val error: PurchaseState) : UiEvent()
        class ShowApiError(val message: String) : UiEvent()
        class ShowCancelMessage(val message: String) : UiEvent()
        object Completed: UiEvent()
        object PurchaseSuccess: UiEvent()
    }
}
