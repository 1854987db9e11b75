package app.purchase

import jp.melnetor.ui.coin.PurchaseCoinViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The coroutine body that the continue-purchase dialog launches: [ContinuePurchaseCoroutine] on
 * the view model.
 */
fun ContinuePurchaseCoroutine(viewModel: PurchaseCoinViewModel, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit =
    { ContinuePurchaseCoroutine(viewModel) }
