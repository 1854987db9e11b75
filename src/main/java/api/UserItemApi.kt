/*
 * Fetches the current user's items with one authenticated GET.
 */
package api

import retrofit2.http.GET

import jp.melnetor.data.entity.FindUserItemsResponse

interface UserItemApi {

    @RequiresAuth
    @GET("/user_api/v1/items")
    suspend fun findUserItems(): FindUserItemsResponse
}
