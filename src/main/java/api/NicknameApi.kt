/*
 * Sends the new nickname as a form field on an authenticated PUT and returns the server's response
 * object.
 */
package api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.PUT

import jp.melnetor.data.entity.UpdateUserNicknameResponse

interface NicknameApi {

    @RequiresAuth
    @FormUrlEncoded
    @PUT("/user_api/v1/nickname")
    suspend fun updateNickname(@Field("nickname") nickname: String): UpdateUserNicknameResponse
}
