/*
 * Both calls are unauthenticated form requests that send a hash field. The PATCH links a user and
 * the POST creates one, and each returns its own response type.
 */
package api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.PATCH
import retrofit2.http.POST

import jp.melnetor.data.entity.CreateUserResponse
import jp.melnetor.data.entity.LinkUserResponse

interface UserAuthApi {

    @FormUrlEncoded
    @PATCH("/user_api/v1/auth/link_user")
    suspend fun linkUser(@Field("hash") hash: String): LinkUserResponse

    @FormUrlEncoded
    @POST("/user_api/v1/auth/create_user")
    suspend fun createUser(@Field("hash") hash: String): CreateUserResponse
}
