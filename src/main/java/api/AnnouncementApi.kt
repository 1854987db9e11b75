/*
 * Retrofit GET that pages through announcements. When nextToken is null, the next_token query
 * parameter is left out of the request.
 */
package api

import retrofit2.http.GET
import retrofit2.http.Query

import jp.melnetor.data.entity.FindAnnouncementsResponse

interface AnnouncementApi {

    @GET("/api/v1/announcements")
    suspend fun findAnnouncements(
        @Query("next_token") nextToken: String?
    ): FindAnnouncementsResponse
}
