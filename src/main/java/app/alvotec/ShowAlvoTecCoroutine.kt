package app.alvotec

import jp.melnetor.ui.comic.top.AlvoTecViewModel
import kotlin.coroutines.Continuation

/**
 * Delegates to the view model's reward manager and suspends until it returns.
 */
class ShowAlvoTecCoroutine(private val viewModel: AlvoTecViewModel) {
    /** The form that the screens hand to launch; the completion is launch's own. */
    constructor(viewModel: AlvoTecViewModel, completion: Continuation<Unit>?) : this(viewModel)

    suspend operator fun invoke() {
        viewModel.alvoTecManager.showAlvoTec()
    }
}
