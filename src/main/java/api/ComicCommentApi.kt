package api

import jp.melnetor.data.entity.ComicComment
import jp.melnetor.data.entity.FindComicEpisodeCommentsResponse

interface ComicCommentApi {

    /**
     * sort cannot be null here, unlike the sort in BookshelfApi.
     */
    @gq.f_2("/comic_api/v1/episodes/{id}/comments")
    suspend fun findComicEpisodeComments(
        @gq.s_2("id") id: Int,
        @gq.t_2("sort") sort: String,
        @gq.t_2("next_token") nextToken: String?
    ): FindComicEpisodeCommentsResponse

    @RequiresAuth
    @gq.e_2
    @gq.o_2("/user_api/v1/comics/episodes/{id}/comments")
    suspend fun postComment(
        @gq.s_2("id") id: Int,
        @gq.c_2("text") text: String
    ): ComicComment

    /**
     * Comment ids are Strings here, while the episode ids above are Ints.
     */
    @RequiresAuth
    @gq.o_2("/user_api/v1/comics/comments/{id}/like")
    suspend fun likeComment(
        @gq.s_2("id") id: String
    )

    @RequiresAuth
    @gq.o_2("/user_api/v1/comics/comments/{id}/report")
    suspend fun reportComment(
        @gq.s_2("id") id: String
    )
}
