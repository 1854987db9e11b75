/*
 * Backs comic title search on top of BaseSearchViewModel. A search request is only reported to the
 * event tracker. Each page is fetched from the comic API with a page token, and the raw response
 * is mapped into a page of result models plus the next token.
 */
package app.comic.search

import analytics.TrackingEvent
import analytics.TrackingListener
import api.ComicApi
import app.paging.PagedLoader
import app.reward.CoroutineDispatchers
import jp.melnetor.data.entity.SearchComicTitlesResponse
import ui.search.BaseSearchViewModel

class ComicTopSearchViewModel(
    private val comicsApi: ComicApi,
    dispatchers: CoroutineDispatchers,
    private val eventTracker: TrackingListener,
) : BaseSearchViewModel<SearchResultUiModel>(dispatchers) {

    override fun requestSearch(keyword: String) {
        eventTracker.onSearch(TrackingEvent.Search(keyword))
    }

    override suspend fun search(keyword: String, pageToken: String?): SearchComicTitlesResponse {
        return comicsApi.searchComicTitles(keyword, pageToken)
    }

    /**
     * A null response gives an empty page with no next token. A response without titles gives an
     * empty page that still carries its token.
     */
    override fun toPagedResult(response: Any?): PagedLoader.PageItem<SearchResultUiModel, Any> {
        val searchResponse = response as SearchComicTitlesResponse?
        val comicTitles = searchResponse?.comicTitles
        val contents = comicTitles?.map { comicTitle ->
            SearchResultUiModel(comicTitle.key, comicTitle.title)
        } ?: emptyList()
        return PagedLoader.PageItem(contents, searchResponse?.nextToken)
    }

}
