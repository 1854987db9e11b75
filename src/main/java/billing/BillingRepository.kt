package billing

import androidx.fragment.app.q_2
import app.billing.callback.SyncController
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import java.io.Closeable
import java.io.Serializable

/**
 * Extends Closeable alongside endConnection. The queries suspend, while launchBillingFlow and
 * isConnected return at once.
 */
interface BillingRepository: Closeable {

    suspend fun hasPurchase(productId: String): Boolean
    suspend fun queryPurchases(): Set<Purchase>
    suspend fun queryProductDetails(): Serializable

    fun launchBillingFlow(activity: q_2, productDetails: SyncController)

    fun isConnected(): Boolean
    fun observePurchaseUpdates(): Flow<BillingState>

    fun endConnection()
}
