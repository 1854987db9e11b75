package api

import jp.melnetor.data.entity.ComicEpisodeDetail
import jp.melnetor.data.entity.FindComicEpisodeReadingStatusResponse
import jp.melnetor.data.entity.FindComicFeatureResponse
import jp.melnetor.data.entity.FindComicTicketResponse
import jp.melnetor.data.entity.FindComicTitleResponse
import jp.melnetor.data.entity.FindUsableMovieCountResponse
import jp.melnetor.data.entity.GetComicTopResponse
import jp.melnetor.data.entity.GetRecommendationResponse
import jp.melnetor.data.entity.ReadComicEpisodeResponse
import jp.melnetor.data.entity.ReadableEpisode
import jp.melnetor.data.entity.SearchComicTitlesResponse
import jp.melnetor.data.entity.TagSearchComicTitlesResponse

interface ComicApi {

    /**
     * keyword cannot be null, but nextToken can be left out for the first page.
     */
    @gq.f_2("/comic_api/v1/comic_titles/search")
    suspend fun searchComicTitles(
        @gq.t_2("keyword") keyword: String,
        @gq.t_2("next_token") nextToken: String?
    ): SearchComicTitlesResponse

    @gq.f_2("/comic_api/v1/comic_titles/tag_search")
    suspend fun searchComicTitlesByTag(
        @gq.t_2("tag_name") tagName: String
    ): TagSearchComicTitlesResponse

    @gq.f_2("/comic_api/v1/comic_titles/{key}")
    suspend fun findComicTitle(
        @gq.s_2("key") key: String
    ): FindComicTitleResponse

    /**
     * Paths under /user_api carry RequiresAuth, while the /comic_api lookups in this interface do
     * not.
     */
    @RequiresAuth
    @gq.f_2("/user_api/v1/comics/comic_titles/{key}/usable_movie_count")
    suspend fun findUsableMovieCount(
        @gq.s_2("key") key: String
    ): FindUsableMovieCountResponse

    @RequiresAuth
    @gq.f_2("/user_api/v1/comics/comic_titles/{key}/readable_episodes")
    suspend fun findReadableEpisodes(
        @gq.s_2("key") key: String
    ): List<ReadableEpisode>

    /**
     * Episodes use an Int id, while comic titles use a String key.
     */
    @gq.f_2("/comic_api/v1/episodes/{id}")
    suspend fun getComicEpisodeDetail(
        @gq.s_2("id") id: Int
    ): ComicEpisodeDetail

    @RequiresAuth
    @gq.f_2("/user_api/v1/comics/episodes/{id}/reading_status")
    suspend fun findComicEpisodeReadingStatus(
        @gq.s_2("id") id: Int
    ): FindComicEpisodeReadingStatusResponse

    /**
     * coinCount is nullable, so a read can be sent without a coin count.
     */
    @RequiresAuth
    @gq.e_2
    @gq.o_2("/user_api/v1/comics/episodes/{id}/read")
    suspend fun readComicEpisode(
        @gq.s_2("id") id: Int,
        @gq.c_2("read_type") readType: String,
        @gq.c_2("coin_count") coinCount: Int?
    ): ReadComicEpisodeResponse

    @gq.f_2("/comic_api/v1/top")
    suspend fun getComicTop(): GetComicTopResponse

    /**
     * Both size limits are nullable and may be left out.
     */
    @gq.f_2("/comic_api/v1/comic_titles/{key}/recommendation")
    suspend fun getRecommendation(
        @gq.s_2("key") key: String,
        @gq.t_2("popular_articles_size") popularArticlesSize: Int?,
        @gq.t_2("popular_titles_size") popularTitlesSize: Int?
    ): GetRecommendationResponse

    @gq.f_2("/comic_api/v1/features/{pathname}")
    suspend fun findComicFeature(
        @gq.s_2("pathname") pathname: String
    ): FindComicFeatureResponse

    @RequiresAuth
    @gq.f_2("/user_api/v1/comics/comic_titles/{key}/ticket_status")
    suspend fun findComicTicketStatus(
        @gq.s_2("key") key: String
    ): FindComicTicketResponse

    /**
     * Returns nothing; countType is passed through as a plain string.
     */
    @RequiresAuth
    @gq.e_2
    @gq.p_2("/user_api/v1/comics/comic_titles/{key}/update_favorite_count")
    suspend fun updateFavoriteCount(
        @gq.s_2("key") key: String,
        @gq.c_2("count_type") countType: String
    )

    /**
     * keys is nullable, and the brackets are part of the field name.
     */
    @RequiresAuth
    @gq.e_2
    @gq.p_2("/user_api/v1/comics/comic_titles/bulk_delete_favorite")
    suspend fun bulkDeleteFavorites(
        @gq.c_2("keys[]") keys: List<String>?
    )
}
