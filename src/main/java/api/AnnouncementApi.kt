package api

import jp.melnetor.data.entity.FindAnnouncementsResponse

interface AnnouncementApi {

    /**
     * nextToken is nullable, so the first page can be asked for without a token.
     */
    @gq.f_2("/api/v1/announcements")
    suspend fun findAnnouncements(
        @gq.t_2("next_token") nextToken: String?
    ): FindAnnouncementsResponse
}
