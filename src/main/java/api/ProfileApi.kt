/*
 * Reads and replaces the profile at one authenticated path: GET fetches it, and POST sends the
 * Profile serialized as the body.
 */
package api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

import jp.melnetor.data.entity.Profile

interface ProfileApi {

    @RequiresAuth
    @POST("/user_api/v1/profile")
    suspend fun updateProfile(@Body profile: Profile): Profile

    @RequiresAuth
    @GET("/user_api/v1/profile")
    suspend fun findProfile(): Profile
}
