package api

import jp.melnetor.data.entity.FindUserItemsResponse

interface UserItemApi {

    /**
     * Takes no arguments; the whole item list comes back in one response.
     */
    @RequiresAuth
    @gq.f_2("/user_api/v1/items")
    suspend fun findUserItems(): FindUserItemsResponse
}
