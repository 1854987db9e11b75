/*
 * Declares the comic endpoints as Retrofit suspend calls. Title search, detail, top page,
 * recommendation and feature lookups sit under /comic_api and carry no auth marker. Per-user
 * reading, ticket, favorite and movie-count calls sit under /user_api and are the only ones marked
 * RequiresAuth. Titles are addressed by a String key in the path, and episodes by an Int id.
 * Nullable query and field arguments are dropped from the request when null.
 */
package api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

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

    @GET("/comic_api/v1/comic_titles/search")
    suspend fun searchComicTitles(
        @Query("keyword") keyword: String,
        @Query("next_token") nextToken: String?
    ): SearchComicTitlesResponse

    @GET("/comic_api/v1/comic_titles/tag_search")
    suspend fun searchComicTitlesByTag(
        @Query("tag_name") tagName: String
    ): TagSearchComicTitlesResponse

    /**
     * The key is URL-encoded into the path, so a key containing a slash stays one segment as %2F.
     */
    @GET("/comic_api/v1/comic_titles/{key}")
    suspend fun findComicTitle(
        @Path("key") key: String
    ): FindComicTitleResponse

    @RequiresAuth
    @GET("/user_api/v1/comics/comic_titles/{key}/usable_movie_count")
    suspend fun findUsableMovieCount(
        @Path("key") key: String
    ): FindUsableMovieCountResponse

    /**
     * The body is a bare JSON array rather than a wrapper object, so the converter maps it
     * straight to a list.
     */
    @RequiresAuth
    @GET("/user_api/v1/comics/comic_titles/{key}/readable_episodes")
    suspend fun findReadableEpisodes(
        @Path("key") key: String
    ): List<ReadableEpisode>

    @GET("/comic_api/v1/episodes/{id}")
    suspend fun getComicEpisodeDetail(
        @Path("id") id: Int
    ): ComicEpisodeDetail

    @RequiresAuth
    @GET("/user_api/v1/comics/episodes/{id}/reading_status")
    suspend fun findComicEpisodeReadingStatus(
        @Path("id") id: Int
    ): FindComicEpisodeReadingStatusResponse

    /**
     * Form POST that records a read. When coinCount is null, the coin_count field is not sent at
     * all.
     */
    @RequiresAuth
    @FormUrlEncoded
    @POST("/user_api/v1/comics/episodes/{id}/read")
    suspend fun readComicEpisode(
        @Path("id") id: Int,
        @Field("read_type") readType: String,
        @Field("coin_count") coinCount: Int?
    ): ReadComicEpisodeResponse

    @GET("/comic_api/v1/top")
    suspend fun getComicTop(): GetComicTopResponse

    /**
     * Either size argument may be null, and then its query parameter is not sent.
     */
    @GET("/comic_api/v1/comic_titles/{key}/recommendation")
    suspend fun getRecommendation(
        @Path("key") key: String,
        @Query("popular_articles_size") popularArticlesSize: Int?,
        @Query("popular_titles_size") popularTitlesSize: Int?
    ): GetRecommendationResponse

    @GET("/comic_api/v1/features/{pathname}")
    suspend fun findComicFeature(
        @Path("pathname") pathname: String
    ): FindComicFeatureResponse

    @RequiresAuth
    @GET("/user_api/v1/comics/comic_titles/{key}/ticket_status")
    suspend fun findComicTicketStatus(
        @Path("key") key: String
    ): FindComicTicketResponse

    /**
     * Returns Unit, so no body is read. A non-2xx status surfaces as an exception thrown from the
     * suspend call.
     */
    @RequiresAuth
    @FormUrlEncoded
    @PUT("/user_api/v1/comics/comic_titles/{key}/update_favorite_count")
    suspend fun updateFavoriteCount(
        @Path("key") key: String,
        @Field("count_type") countType: String
    )

    /**
     * A list sends one field per element: keys ["a","b"] form-encode as keys%5B%5D=a&keys%5B%5D=b.
     * A null list sends no keys field.
     */
    @RequiresAuth
    @FormUrlEncoded
    @PUT("/user_api/v1/comics/comic_titles/bulk_delete_favorite")
    suspend fun bulkDeleteFavorites(
        @Field("keys[]") keys: List<String>?
    )
}
