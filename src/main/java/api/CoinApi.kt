package api

import jp.melnetor.data.entity.FindPurchaseHistoriesResponse
import jp.melnetor.data.entity.PurchaseCoin

interface CoinApi {

    /**
     * Takes the product id and token as separate fields; neither one can be null.
     */
    @RequiresAuth
    @gq.e_2
    @gq.o_2("/user_api/v1/coins/purchase_on_android")
    suspend fun purchaseCoinOnAndroid(
        @gq.c_2("product_id") productId: String,
        @gq.c_2("token") token: String
    ): PurchaseCoin

    /**
     * nextToken is nullable, so the first page can be asked for without it.
     */
    @RequiresAuth
    @gq.f_2("/user_api/v1/coins/purchase_histories")
    suspend fun findPurchaseHistories(
        @gq.t_2("next_token") nextToken: String?
    ): FindPurchaseHistoriesResponse
}
