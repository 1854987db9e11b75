/*
 * Declares the app's billing operations: connecting to Play Billing, querying product details and
 * purchases, launching a purchase flow, consuming by token and streaming BillingState updates.
 * Because it extends Closeable, callers can release it through close or use.
 */
package billing

import androidx.fragment.app.FragmentActivity as q_2
import com.android.billingclient.api.ProductDetails as SyncController
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import java.io.Closeable
import java.io.Serializable

interface BillingRepository: Closeable {

    suspend fun consumePurchase(consumeToken: String): Boolean
    suspend fun queryPurchases(): Set<Purchase>
    suspend fun queryProductDetails(): List<AugmentedProductDetails>

    fun launchBillingFlow(activity: q_2, productDetails: SyncController)

    fun connectToPlayBillingService(): Boolean
    fun observePurchaseUpdates(): Flow<BillingState>

    fun endConnection()
}
