package api

import jp.melnetor.data.entity.SearchBookshelfComicTitlesResponse

interface BookshelfApi {

    /**
     * Both sort and nextToken are nullable and may be left out.
     */
    @RequiresAuth
    @gq.f_2("/user_api/v1/bookshelf/comic_titles")
    suspend fun searchBookshelfComicTitles(
        @gq.t_2("sort") sort: String?,
        @gq.t_2("next_token") nextToken: String?
    ): SearchBookshelfComicTitlesResponse
}
