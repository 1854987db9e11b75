/*
 * Two authenticated coin calls. One is a form-encoded POST that sends an Android purchase's
 * product id and token. The other is a paged GET of purchase history, where a null nextToken omits
 * the parameter.
 */
package api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

import jp.melnetor.data.entity.FindPurchaseHistoriesResponse
import jp.melnetor.data.entity.PurchaseCoin

interface CoinApi {

    @RequiresAuth
    @FormUrlEncoded
    @POST("/user_api/v1/coins/purchase_on_android")
    suspend fun purchaseCoinOnAndroid(
        @Field("product_id") productId: String,
        @Field("token") token: String
    ): PurchaseCoin

    @RequiresAuth
    @GET("/user_api/v1/coins/purchase_histories")
    suspend fun findPurchaseHistories(
        @Query("next_token") nextToken: String?
    ): FindPurchaseHistoriesResponse
}
