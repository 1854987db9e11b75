/*
 * When invoked, retries a search by pushing Unit into the view model's searchEvents without
 * suspending.
 */
package app.comic.search


class RetryFunctionReference(
    private val viewModel: ComicTopSearchViewModel
) : Function0<Unit> {

    override fun invoke() {
        viewModel.searchEvents.tryEmit(Unit)
    }
}
