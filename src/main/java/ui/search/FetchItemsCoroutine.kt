package ui.search

import paging.Paging

class FetchItemsCoroutine<UiModel : Any, SearchResponse : Any>(
    val query: String,
    val token: String?,
    val viewModel: SearchViewModel<UiModel, SearchResponse>
) {
    suspend operator fun invoke(): Paging.Page<UiModel, Any> {
        // A blank query yields an empty page with no next token, without calling search.
        if (query.isBlank()) {
            return Paging.Page(emptyList(), null)
        }
        val response = runCatching { viewModel.search(query, token) }
        response.exceptionOrNull()?.let { throwable ->
            // 追加読み込みの失敗だけを呼び出し側へ投げる
            if (token != null) throw throwable
        }
        // Only a successful first page triggers requestSearch.
        if (response.isSuccess && token == null) {
            viewModel.requestSearch(query)
        }
        return viewModel.toUiState(response.getOrNull())
    }
}
