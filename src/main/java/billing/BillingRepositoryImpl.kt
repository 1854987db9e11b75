/*
 * Wraps the Play Billing client for one-time in-app products: it connects, queries product details
 * and owned purchases, launches the purchase screen and consumes purchases. The class registers
 * itself as both the purchase listener and the connection listener. It turns each callback into a
 * BillingState sent into one buffered channel, which callers read through observePurchaseUpdates.
 * connectToPlayBillingService has to start the connection before queries and launches can work;
 * close ends the channel, while endConnection ends the client.
 */
package billing

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import app.reward.Logger

class BillingRepositoryImpl(
    appContext: Context,
    private val billingItems: Set<BillingItem>,
    private val logger: Logger,
) : BillingRepository, PurchasesUpdatedListener, BillingClientStateListener {

    private val billingClient: BillingClient = BillingClient.newBuilder(appContext)
        .enablePendingPurchases()
        .setListener(this)
        .build()
    /**
     * trySend never suspends, so when 16 states are waiting unread, or after close, further states
     * are dropped without notice.
     */
    private val purchaseChannel = Channel<BillingState>(16)

    /**
     * A flow from consumeAsFlow can be collected only once; a second collector gets an exception.
     */
    override fun observePurchaseUpdates(): Flow<BillingState> = purchaseChannel.consumeAsFlow()

    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        log("onPurchasesUpdated: ${billingResult.responseCode}")
        purchaseChannel.trySend(
            if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                BillingState.Idle
            } else {
                BillingState.PurchaseUpdate(billingResult, list)
            },
        )
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        log("onBillingSetupFinished: ${billingResult.responseCode}")
        purchaseChannel.trySend(BillingState.ConnectionState(billingResult))
    }

    override fun onBillingServiceDisconnected() {
        log("onBillingServiceDisconnected")
        purchaseChannel.trySend(BillingState.Idle)
    }

    override suspend fun queryProductDetails(): List<AugmentedProductDetails> {
        log("queryProductDetails for inapp")
        val params = QueryProductDetailsParams.newBuilder().setProductList(
            billingItems.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it.productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            }
        ).build()

        // Destructures the suspend result into the response and a nullable list of details.
        val (billingResult, productDetailsList) = billingClient.queryProductDetails(params)
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            log(billingResult.debugMessage)
        }
        // A failed query still returns, and a null list becomes empty. Each detail is matched back
        // to the item with the same productId to get its coin count; an id with no matching item
        // makes the !! throw.
        return (productDetailsList ?: emptyList()).map { productDetail ->
            AugmentedProductDetails(
                productDetails = productDetail,
                coinCount = billingItems.firstOrNull { autoProduct -> autoProduct.productId == productDetail.productId }!!.coinCount,
            )
        }
    }

    override suspend fun queryPurchases(): Set<Purchase> {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        // The response code is not checked. Turning the list into a hash set merges purchases that
        // compare equal.
        return billingClient.queryPurchasesAsync(params).purchasesList.toHashSet()
    }

    override suspend fun consumePurchase(consumeToken: String): Boolean {
        log("consumePurchase: start")
        val consumeParams = ConsumeParams.newBuilder()
            .setPurchaseToken(consumeToken)
            .build()
        val billingResult = billingClient.consumePurchase(consumeParams).billingResult
        log("consumePurchase: end, responseCode = ${billingResult.responseCode}")
        // Only OK counts as consumed; any other code returns false and leaves the purchase
        // unconsumed.
        return billingResult.responseCode == BillingClient.BillingResponseCode.OK
    }

    override fun close() {
        purchaseChannel.close()
    }

    override fun connectToPlayBillingService(): Boolean {
        log("connectToPlayBillingService: connectionState = ${billingClient.connectionState}")
        // CONNECTING, CONNECTED and CLOSED all return false without a new attempt; a client closed
        // by endConnection stays CLOSED.
        if (billingClient.connectionState != BillingClient.ConnectionState.DISCONNECTED) {
            return false
        }
        billingClient.startConnection(this)
        return true
    }

    override fun endConnection() {
        log("endConnectionFromPlayBillingService")
        billingClient.endConnection()
    }

    override fun launchBillingFlow(activity: FragmentActivity, productDetails: ProductDetails) {
        log("launchBillingFlow: ${productDetails.productId}")

        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build()
        // The returned result is ignored; the outcome arrives later through onPurchasesUpdated.
        billingClient.launchBillingFlow(activity, billingFlowParams)
    }

    fun log(message: String) {
        logger.info("[BillingRepository] $message")
    }
}
