/*
 * Uploads failure logs as a single multipart part on an authenticated POST. No response body is
 * read.
 */
package api

import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

import okhttp3.MultipartBody

interface AppFailureLogApi {

    @RequiresAuth
    @Multipart
    @POST("/user_api/v1/app_failure_logs")
    suspend fun postAppFailureLogs(@Part logs: MultipartBody.Part)
}
