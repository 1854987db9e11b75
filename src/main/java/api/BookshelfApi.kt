/*
 * Pages through the user's bookshelf titles with an authenticated GET. Retrofit omits sort or
 * next_token whenever that argument is null.
 */
package api

import retrofit2.http.GET
import retrofit2.http.Query

import jp.melnetor.data.entity.SearchBookshelfComicTitlesResponse

interface BookshelfApi {

    @RequiresAuth
    @GET("/user_api/v1/bookshelf/comic_titles")
    suspend fun searchBookshelfComicTitles(
        @Query("sort") sort: String?,
        @Query("next_token") nextToken: String?
    ): SearchBookshelfComicTitlesResponse
}
