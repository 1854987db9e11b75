/*
 * Drives the coin screen and the purchase history end to end under Robolectric. Each test first
 * creates a user on the server run by ApiServerRule and stores its API key where the app reads it.
 * It then opens PurchaseCoinActivity and pumps the main looper with idleUntil until the expected
 * texts or dialogs appear. Server state is set up and checked over direct OkHttp calls that do not
 * go through the app, so the assertions compare what the screen shows with what the server holds.
 * With no billing store present, most tests first wait for and dismiss the error dialog the store
 * connection raises, then drive menus, footer buttons or dialog buttons.
 */
package jp.melnetor.ui.coin

import org.junit.Rule
import android.app.Dialog
import android.content.ComponentName
import android.content.pm.PackageManager
import com.android.billingclient.api.ProxyBillingActivity
import java.util.Collections
import org.xmlpull.v1.XmlPullParser
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.di2.ProductCatalogProvider
import app.reward.WebUrl
import appprefs.UserPreferencesImpl
import billing.BillingRepositoryImpl
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import app.paging.PaginationAdapter
import jp.melnetor.R
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import start.ApiServerRule
import start.idleUntil
import start.texts

/**
 * The coin screen and the purchase history as the app opens them (component, fragment factory,
 * view models) on the real Play Billing client, which finds no store here, and the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseCoinScreenTest {
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule val apiServer = ApiServerRule()
    private val baseUrl get() = apiServer.baseUrl
    /**
     * Set anew in setUp for each test and sent by credit and serverCoins; reading it before setUp
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var apiKey: String

    @Before
    fun setUp() {
        // The api_key answered here goes both into the test's own requests and into
        // UserPreferencesImpl, so the app and the test act as the same user.
        val body = post("user_api/v1/auth/create_user", FormBody.Builder().add("hash", "coin-device").build(), null)
        apiKey = body.getString("api_key")
        UserPreferencesImpl(app).setApiKey(apiKey)
    }

    /**
     * Sends a blocking form POST on the test thread and parses the whole body as one JSON object;
     * the x-api-key header is added only when key is non-null, so create_user goes without one. A
     * missing body fails on the !!, and a non-object body makes JSONObject throw, which fails the
     * test.
     */
    private fun post(path: String, form: FormBody, key: String?): JSONObject {
        val request = Request.Builder().url(baseUrl + path).post(form)
        key?.let { request.header("x-api-key", it) }
        return OkHttpClient().newCall(request.build()).execute().use { JSONObject(it.body!!.string()) }
    }

    /** A purchase credited on the server, as the app sends it. */
    private fun credit(productId: String, token: String) =
        post("user_api/v1/coins/purchase_on_android", FormBody.Builder().add("product_id", productId).add("token", token).build(), apiKey)

    /**
     * Reads coin_count from the items endpoint, giving the balance as the server holds it,
     * whatever the app has shown or cached.
     */
    private fun serverCoins() = OkHttpClient().newCall(Request.Builder().url(baseUrl + "user_api/v1/items").header("x-api-key", apiKey).build())
        .execute().use { JSONObject(it.body!!.string()).getInt("coin_count") }

    /**
     * A RecyclerView binds rows only after measure and layout, so a 1080x1920 layout is forced
     * before reading texts. When called inside idleUntil it lays out again on each poll, which
     * picks up rows that arrived since the last one.
     */
    private fun shownTexts(list: RecyclerView): List<String> {
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return texts(list)
    }

    /**
     * Gives null when there is no dialog or no android.R.id.message view in it, so a comparison
     * with an expected text fails instead of throwing.
     */
    private fun message(dialog: Dialog?) = dialog?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * setup() runs create, start, postCreate, resume and visible, so the fragment and its view
     * model exist on return; billing and network answers still arrive later on the looper.
     */
    private fun openScreen() = Robolectric.buildActivity(PurchaseCoinActivity::class.java).setup().get()

    @Test
    fun coinScreenShowsTheServersBalanceAndTellsThatTheStoreIsUnavailable() {
        // Credited before the screen opens, so the balance the screen loads already includes a
        // server-side purchase.
        credit("jp.melnetor.610", "earlier-purchase")
        val activity = openScreen()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Built the way the screen formats it: the server count with grouping separators inside
        // coin_count_format, e.g. 1220 becomes "1,220".
        val balance = app.getString(R.string.coin_count_format, "%,d".format(serverCoins()))
        // The balance row and the store's error dialog arrive independently, so the wait covers
        // both.
        idleUntil { balance in shownTexts(list) && ShadowDialog.getLatestDialog() != null }

        assertTrue(balance in shownTexts(list))
        assertTrue(app.getString(R.string.retry_purchase) in shownTexts(list))
        // Either message is accepted, because the test does not fix which of the two the billing
        // client's failure leads to.
        val storeAnswers = listOf(R.string.billing_unavailable_message, R.string.query_product_details_error_message).map(app::getString)
        assertTrue(message(ShadowDialog.getLatestDialog()) in storeAnswers)
        // What a store's billing flow needs of the app (no store here runs it): the library's activity, the billing
        // permission, and the query that lets the library find the store's billing service (in the packaged manifest).
        val proxy = app.packageManager.getActivityInfo(ComponentName(app, ProxyBillingActivity::class.java), 0)
        assertEquals(android.R.style.Theme_Translucent_NoTitleBar, proxy.theme)
        assertTrue("com.android.vending.BILLING" in app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)
        // The packaged manifest is parsed as binary XML, and each start tag is recorded as
        // "tag:android:name". A tag without that attribute therefore reads as "tag:null".
        val manifest = app.assets.openXmlResourceParser("AndroidManifest.xml")
        val tags = mutableListOf<String>()
        while (manifest.next() != XmlPullParser.END_DOCUMENT) {
            if (manifest.eventType == XmlPullParser.START_TAG) tags += manifest.name + ":" + manifest.getAttributeValue("http://schemas.android.com/apk/res/android", "name")
        }
        // indexOfSubList gives -1 unless the three entries are adjacent and in this order. That
        // is, the first start tag after queries is an intent, and its first start tag is that
        // action.
        assertTrue(Collections.indexOfSubList(tags, listOf("queries:null", "intent:null", "action:com.android.vending.billing.InAppBillingService.BIND")) >= 0)
    }

    @Test
    fun aCompletedPurchaseIsCreditedByTheServerAndAFailedConsumeOffersToContinue() {
        val activity = openScreen()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // The cast fails the test if another fragment holds the container; the fragment is needed
        // to reach the view model's billing repository.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as PurchaseCoinFragment
        val before = serverCoins()
        // The connection error dialog is dismissed first, so the next getLatestDialog returns the
        // one raised by the purchase.
        idleUntil { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().dismiss()

        // Uses the JSON shape Purchase parses, with the app's own package name and purchaseState 1
        // for this completed case. The empty second argument to Purchase is the signature. Handing
        // the result to onPurchasesUpdated stands for the library's callback after a billing flow.
        val json = """{"orderId":"GPA.1","packageName":"${app.packageName}","productId":"jp.melnetor.370",""" +
            """"purchaseTime":1,"purchaseState":1,"purchaseToken":"screen-token","quantity":1}"""
        (fragment.viewModel.billingRepository as BillingRepositoryImpl).onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build(), listOf(Purchase(json, "")))
        val continueMessage = app.getString(R.string.process_purchase_error_message)
        idleUntil { message(ShadowDialog.getLatestDialog()) == continueMessage }

        // Credited by the server; with no store the consume fails, so the balance shown stays.
        assertEquals(before + 370, serverCoins())
        // The continue offer appears because the consume after the server credit failed.
        assertEquals(continueMessage, message(ShadowDialog.getLatestDialog()))
        // The list still shows the pre-purchase balance even though the server now holds 370 more.
        assertTrue(app.getString(R.string.coin_count_format, "%,d".format(before)) in shownTexts(list))
        // Yes queries the store again; it holds no purchase, so nothing is sent twice.
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(Dialog.BUTTON_POSITIVE).performClick()
        // The completion message is looked up across the whole window, not only in the list.
        idleUntil { !ShadowDialog.getLatestDialog().isShowing && app.getString(R.string.complete_purchase_message) in texts(activity.window.decorView) }
        assertTrue(app.getString(R.string.complete_purchase_message) in texts(activity.window.decorView))
        // Still exactly 370 more: the second store query found no purchase, so no credit was sent
        // again.
        assertEquals(before + 370, serverCoins())
    }

    @Test
    fun theFootersButtonsOpenTheTwoLegalPagesAndRestoreFindsNoUnfinishedPurchase() {
        val activity = openScreen()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().dismiss()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Forces the layout that binds the footer row; findViewById below only finds buttons in
        // bound rows.
        shownTexts(list)

        list.findViewById<View>(R.id.scta_button).performClick()
        // nextStartedActivity takes the most recently recorded start and removes it, so each page
        // opened is read once.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals("jp.melnetor.ui.webview.WebViewActivity", page.component!!.className)
        assertEquals(WebUrl().specifiedCommercialTransactionActUrl, page.getStringExtra("URL"))
        assertEquals(app.getString(R.string.specified_commercial_transaction_act), page.getStringExtra("TITLE"))

        // Restore queries the store again; with nothing unfinished, the screen shows the
        // no-uncompleted-purchases message.
        list.findViewById<View>(R.id.retry_purchase_button).performClick()
        val none = app.getString(R.string.no_uncompleted_purchases_message)
        idleUntil { none in texts(activity.window.decorView) }
        assertTrue(none in texts(activity.window.decorView))
    }

    @Test
    fun theHistoryOpensFromTheMenuListsTheServersEntriesPageByPageAndItsBackButtonCloses() {
        // Twelve entries in a known order: 370 first, ten of 610, and 1220 last. At ten per page
        // they need two pages.
        credit("jp.melnetor.370", "first")
        repeat(10) { credit("jp.melnetor.610", "between-$it") }
        credit("jp.melnetor.1220", "last")
        val activity = openScreen()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().dismiss()
        // Dispatches the menu item as a tap would, without any view hit-testing.
        activity.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_purchase_histories, 0)
        // Waits until the history fragment is added and has created its view, which happens on a
        // later looper turn.
        idleUntil { activity.supportFragmentManager.fragments.any { it is PurchaseHistoriesFragment && it.view != null } }
        val histories = activity.supportFragmentManager.fragments.single { it is PurchaseHistoriesFragment }
        assertTrue(histories.requireView().isShown)
        val list = histories.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // Only the content section is counted, so the total reaches 12 once both pages are in.
        val rows = (list.adapter as PaginationAdapter).contentSection
        // The server sends ten a page, newest first; the list asks for the next page as it shows its end.
        idleUntil { list.scrollBy(0, 2000); shownTexts(list); rows.itemCount == 12 }
        assertEquals(12, rows.itemCount)
        list.scrollToPosition(0)
        // Newest first: the last credit, 1220, heads the list, and its product id is the row's
        // second text.
        assertEquals("jp.melnetor.1220", texts(list.getChildAt(0))[1])
        assertTrue(app.getString(R.string.coin_count_format, "1,220") in shownTexts(list))

        // The toolbar's navigation icon is an ImageButton child; the first such child is tapped as
        // the back button.
        val toolbar = histories.requireView().findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is android.widget.ImageButton }.performClick()
        idleUntil { activity.supportFragmentManager.fragments.none { it is PurchaseHistoriesFragment } }
        assertTrue(activity.supportFragmentManager.fragments.none { it is PurchaseHistoriesFragment })
    }

    @Test
    fun theStoresTestProductsAreAskedForOnlyWhenTheSettingSaysSo() {
        // Without the system property, the catalogue holds no store test ids.
        val paid = ProductCatalogProvider().get().map { it.productId }
        assertTrue(paid.none { it.startsWith("android.test.") })
        // The property is set before a new provider is made. The finally block clears it so later
        // tests in the same JVM get the plain catalogue.
        System.setProperty("melnetor.enableBillingTest", "true")
        try {
            val withTests = ProductCatalogProvider().get().map { it.productId }
            // Compared as sets, so order and duplicates are ignored: exactly the paid ids plus the
            // three store test ids.
            assertEquals(paid.toSet() + setOf("android.test.purchased", "android.test.canceled", "android.test.item_unavailable"), withTests.toSet())
        } finally {
            System.clearProperty("melnetor.enableBillingTest")
        }
    }
}
