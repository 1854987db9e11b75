package purchase

import androidx.lifecycle.LiveData
import api.CoinApi
import app.paging.ListViewModel
import app.paging.PagedLoader
import jp.melnetor.data.entity.PurchaseHistory

/**
 * The user's coin purchase history, paged from the server by its next token.
 */
class PurchaseHistoriesViewModel(private val coinApi: CoinApi) : ListViewModel<Unit, PurchaseHistory, Unit>() {

    /** The server's messages for a refused request, shown by the screen in a dialog. */
    val purchaseHistories: LiveData<String> = error

    override suspend fun fetchItems(params: Unit, nextToken: String?): PagedLoader.PageItem<PurchaseHistory, Unit> {
        val response = coinApi.findPurchaseHistories(nextToken)
        return PagedLoader.PageItem(response.purchaseHistories, response.nextToken)
    }
}
