/*
 * Comment calls for comic episodes. A public paged listing by episode id takes a required sort.
 * Posting, liking and reporting are authenticated. Episodes are addressed by Int id, but comments
 * by String id.
 */
package api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

import jp.melnetor.data.entity.ComicComment
import jp.melnetor.data.entity.FindComicEpisodeCommentsResponse

interface ComicCommentApi {

    @GET("/comic_api/v1/episodes/{id}/comments")
    suspend fun findComicEpisodeComments(
        @Path("id") id: Int,
        @Query("sort") sort: String,
        @Query("next_token") nextToken: String?
    ): FindComicEpisodeCommentsResponse

    @RequiresAuth
    @FormUrlEncoded
    @POST("/user_api/v1/comics/episodes/{id}/comments")
    suspend fun postComment(
        @Path("id") id: Int,
        @Field("text") text: String
    ): ComicComment

    /**
     * Like and report return Unit, so only the status matters. A non-2xx response is thrown from
     * the call.
     */
    @RequiresAuth
    @POST("/user_api/v1/comics/comments/{id}/like")
    suspend fun likeComment(
        @Path("id") id: String
    )

    @RequiresAuth
    @POST("/user_api/v1/comics/comments/{id}/report")
    suspend fun reportComment(
        @Path("id") id: String
    )
}
