/*
 * One authenticated POST that resigns the account, reading no response body.
 */
package api

import retrofit2.http.POST

interface ResignApi {

    @RequiresAuth
    @POST("/user_api/v1/resign")
    suspend fun resign()
}
