package app.alvotec

import jp.melnetor.ui.comic.top.AlvoTecViewModel

/**
 * Delegates to the view model's reward manager and suspends until it returns.
 */
class ShowAlvoTecCoroutine(private val viewModel: AlvoTecViewModel) {
    suspend operator fun invoke() {
        viewModel.alvoTecManager.showAlvoTec()
    }
}
