package app.comic.search

import fl.j_2
import kotlin.jvm.functions.Function0

class RetryFunctionReference(
    viewModel: ComicTopSearchViewModel
) : j_2(0, viewModel, ComicTopSearchViewModel::class.java, "retry", "retry()V"), Function0<Unit> {

    /**
     * Emits Unit on the view model's searchEvents to trigger a retry.
     */
    override fun invoke() {
        (e as ComicTopSearchViewModel).searchEvents.k(Unit)
    }
}
