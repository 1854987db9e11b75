/*
 * Loads one page for fetchItems: a blank query returns an empty page without calling search, and a
 * failed first page hands null to toPagedResult.
 */
package ui.search

import app.paging.PagedLoader as Paging

class FetchItemsCoroutine<UiModel : Any>(
    val query: String,
    val token: String?,
    val viewModel: BaseSearchViewModel<UiModel>
) {
    suspend operator fun invoke(): Paging.PageItem<UiModel, Any> {
        if (query.isBlank()) {
            return Paging.PageItem(emptyList(), null)
        }
        val response = runCatching { viewModel.search(query, token) }
        response.exceptionOrNull()?.let { throwable ->
            // 追加読み込みの失敗だけを呼び出し側へ投げる
            if (token != null) throw throwable
        }
        // Only a successful first page, with token null, triggers requestSearch; loading more
        // pages does not.
        if (response.isSuccess && token == null) {
            viewModel.requestSearch(query)
        }
        return viewModel.toPagedResult(response.getOrNull())
    }
}
