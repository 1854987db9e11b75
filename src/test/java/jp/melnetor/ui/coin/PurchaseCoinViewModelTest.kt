/*
 * Tests PurchaseCoinViewModel against the real BillingRepositoryImpl and the server from
 * ApiServerRule, using a network stack built by the app's own providers. setUp creates a user and
 * saves its key. open() then wraps the billing repository so that consumePurchase records each
 * token, checks that the server already lists a matching history entry, and answers from
 * consumeAnswer or the real client. Tests push purchases into onPurchasesUpdated and pump the main
 * looper with settle. They then compare the recorded UiEvents, consumed tokens and stored coin
 * count with what the server reports.
 */
package jp.melnetor.ui.coin

import android.content.Context
import android.os.Looper
import api.CoinApi
import app.di2.CacheConfigProvider
import app.di2.ItemApiProvider
import app.di2.MoshiProvider
import app.di2.OkHttpClientProvider
import app.di2.OkHttpTimeoutsProvider
import app.di2.ProductCatalogProvider
import app.di2.RetrofitProvider
import app.factories.HeaderInterceptor
import app.reward.AndroidStringResolver
import app.reward.Logger
import appprefs.UserPreferencesImpl
import billing.BillingRepository
import billing.BillingRepositoryImpl
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import api.UserAuthApi
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import purchase.PurchaseHistoriesViewModel
import javax.inject.Provider
import start.ApiServerRule

/**
 * The coin purchase view model on the real Play Billing client (no store here) and the stand-in
 * server. The store's answer after a purchase is handed to the app's PurchasesUpdatedListener by
 * the test itself, as a Purchase built with the library's public constructor.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseCoinViewModelTest {
    @get:Rule val apiServer = ApiServerRule()
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The preferences that hold the API key, and in which the view model's coin count is checked.
     */
    private val store = UserPreferencesImpl(context)
    private lateinit var retrofit: Retrofit
    private lateinit var billing: BillingRepositoryImpl
    /**
     * Every UiEvent the view model emits, in order, as collected in open(); one test clears it to
     * look only at later events.
     */
    private val events = ArrayList<PurchaseCoinViewModel.UiEvent>()
    private val consumed = ArrayList<String>()
    /**
     * null leaves consume to the real billing client, which fails with no store; true or false
     * answers it directly.
     */
    private var consumeAnswer: Boolean? = null
    private lateinit var viewModel: PurchaseCoinViewModel
    /**
     * The error carried by the first event, if any; one test excludes it when looking for other
     * errors.
     */
    private var connectionError: PurchaseState? = null

    @Before
    fun setUp() {
        // Builds the same OkHttp and Retrofit stack the app's providers build; HeaderInterceptor
        // gets the same store the key is saved into below.
        val env = CacheConfigProvider.createCacheConfig()
        val interceptors = setOf<Interceptor>(HeaderInterceptor(env, store))
        val client = OkHttpClientProvider(Provider { OkHttpTimeoutsProvider.get() }, Provider { context },
            Provider { Logger() }, Provider { interceptors }, Provider { emptySet() }).get()
        retrofit = RetrofitProvider(Provider { client }, Provider { MoshiProvider.get() }).get()
        // runBlocking because createUser is a suspend call and setUp is not.
        val user = runBlocking { retrofit.create(UserAuthApi::class.java).createUser("device-hash") }
        store.setApiKey(user.apiKey)
        billing = BillingRepositoryImpl(context, ProductCatalogProvider().get(), Logger())
    }

    /** The repository the view model gets: the real one, with consume answered by the test when it says so. */
    private fun open() {
        // Kotlin delegation forwards every BillingRepository member to the real repository except
        // consumePurchase.
        val repository = object : BillingRepository by billing {
            override suspend fun consumePurchase(consumeToken: String): Boolean {
                consumed += consumeToken
                // The server must have credited the token before it is consumed.
                assertEquals(consumed.size, history().size)
                return consumeAnswer ?: billing.consumePurchase(consumeToken)
            }
        }
        viewModel = PurchaseCoinViewModel(store, Logger(), repository, retrofit.create(CoinApi::class.java),
            ItemApiProvider(Provider { retrofit }).get(), AndroidStringResolver(context))
        // observeForever has no lifecycle owner, so the observer stays registered for the rest of
        // the test.
        viewModel.uiEvents.observeForever { events += it }
        // With no store, the library's answer to the connection comes first.
        settle { events.any { it is PurchaseCoinViewModel.UiEvent.ShowError } }
        // The safe cast gives null when the first event is not a ShowError.
        connectionError = (events.firstOrNull() as? PurchaseCoinViewModel.UiEvent.ShowError)?.error
    }

    /**
     * Blocks on findPurchaseHistories with a null argument and returns only the list part of the
     * answer.
     */
    private fun history() = runBlocking { retrofit.create(CoinApi::class.java).findPurchaseHistories(null) }.purchaseHistories

    private fun serverCoins() = runBlocking { ItemApiProvider(Provider { retrofit }).get().findUserItems() }.coinCount

    /** Runs the main looper until [done] holds or two seconds pass (network answers come back on it). */
    private fun settle(done: () -> Boolean) {
        // Polls every 20 ms: idle runs every queued main-looper task, done is checked, and the
        // sleep gives network threads time to post. After two seconds it returns without failing,
        // so callers assert afterwards.
        val end = System.currentTimeMillis() + 2000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * The test passes purchaseState 1 for completed purchases and 4 for the pending one; orderId
     * is derived from the token so each purchase differs.
     */
    private fun purchase(productId: String, token: String, state: Int) = Purchase(
        """{"orderId":"GPA.$token","packageName":"${context.packageName}","productId":"$productId",""" +
            """"purchaseTime":1,"purchaseState":$state,"purchaseToken":"$token","quantity":1}""", "")

    private fun storeAnswers(vararg purchases: Purchase) {
        // An OK result with the given purchases, as the library reports a finished billing flow.
        billing.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), purchases.toList())
    }

    @Test
    fun withoutTheStoreTheScreenGetsTheBalanceFromTheServerAndTellsThatBillingIsUnavailable() {
        open()
        val balance = serverCoins()
        settle { store.purchasedCoins == balance }
        assertEquals(balance, store.purchasedCoins)
        val error = events.filterIsInstance<PurchaseCoinViewModel.UiEvent.ShowError>().single().error
        // Any of these three states passes as the connection's answer.
        assertTrue(error == PurchaseState.Completed || error == PurchaseState.Loading || error == PurchaseState.Empty)
        // With no store connection, no product list is ever posted.
        assertTrue(viewModel.productItems.value == null)
    }

    @Test
    fun aCompletedPurchaseIsCreditedByTheServerThenConsumedAndTheServersBalanceShown() {
        consumeAnswer = true
        open()
        val before = serverCoins()
        storeAnswers(purchase("jp.melnetor.610", "token-1", 1))
        // Waits for ShowCancelMessage, which the test takes as the end of this flow.
        settle { events.any { it is PurchaseCoinViewModel.UiEvent.ShowCancelMessage } }

        assertEquals(listOf("token-1"), consumed)
        assertEquals(before + 610, serverCoins())
        assertEquals(before + 610, store.purchasedCoins)
        assertEquals(610, history().single().coinCount)
        // No error other than the connection's own was raised.
        assertTrue(events.none { it is PurchaseCoinViewModel.UiEvent.ShowError && it.error != connectionError })
    }

    @Test
    fun aPendingPurchaseIsReportedAndNeitherSentNorConsumed() {
        consumeAnswer = true
        open()
        val before = serverCoins()
        storeAnswers(purchase("jp.melnetor.370", "pending-1", 4))
        // For the pending purchase the view model emits Completed without crediting or consuming.
        settle { events.contains(PurchaseCoinViewModel.UiEvent.Completed) }

        assertTrue(events.contains(PurchaseCoinViewModel.UiEvent.Completed))
        assertTrue(history().isEmpty())
        assertTrue(consumed.isEmpty())
        assertEquals(before, serverCoins())
    }

    @Test
    fun aFailedConsumeLeadsToTheContinueDialogWithoutTakingTheBalance() {
        // The library's own answer: with no store the consume fails.
        open()
        val before = serverCoins()
        storeAnswers(purchase("jp.melnetor.370", "token-2", 1))
        // A ShowError with Refreshing is the continue offer. The second wait lets the stored count
        // settle before it is compared.
        settle { events.any { it is PurchaseCoinViewModel.UiEvent.ShowError && it.error == PurchaseState.Refreshing } }
        settle { store.purchasedCoins == before }

        assertEquals(listOf("token-2"), consumed)
        assertTrue(events.any { it is PurchaseCoinViewModel.UiEvent.ShowError && it.error == PurchaseState.Refreshing })
        assertEquals(before, store.purchasedCoins)
    }

    @Test
    fun aPurchaseTheServerRefusesIsNotConsumed() {
        consumeAnswer = true
        open()
        storeAnswers(purchase("jp.melnetor.370", "token-3", 1))
        // Waits until the first delivery has been credited and consumed, then clears events so
        // only the resend's events are checked.
        settle { consumed.isNotEmpty() }
        events.clear()
        // The same token again: the server credits a token once only.
        storeAnswers(purchase("jp.melnetor.370", "token-3", 1))
        settle { events.any { it is PurchaseCoinViewModel.UiEvent.ShowError } }

        // Still one consume: the refused resend was not consumed.
        assertEquals(1, consumed.size)
        val error = events.filterIsInstance<PurchaseCoinViewModel.UiEvent.ShowError>().single().error
        assertTrue(error is PurchaseState.Failure)
        assertFalse(history().size > 1)
    }

    @Test
    fun theHistoryListsTheServersEntries() {
        consumeAnswer = true
        open()
        storeAnswers(purchase("jp.melnetor.370", "token-4", 1), purchase("jp.melnetor.1220", "token-5", 1))
        settle { consumed.size == 2 }
        // A separate view model reads the server history directly; it does not depend on the coin
        // view model.
        val histories = PurchaseHistoriesViewModel(retrofit.create(CoinApi::class.java))
        var shown: List<jp.melnetor.data.entity.PurchaseHistory>? = null
        histories.items.observeForever { shown = it }
        histories.load(Unit)
        settle { shown?.size == 2 }

        // Same ids in the same order as the server's own list.
        assertEquals(history().map { it.id }, shown?.map { it.id })
        assertEquals(setOf(370, 1220), shown?.map { it.coinCount }?.toSet())
    }
}
