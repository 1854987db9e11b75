package jp.melnetor.ui.comic.top

/**
 * UI states sent by AlvoTecViewModel. Each claim sends LoadingState(true) and then
 * LoadingState(false).
 */
sealed class AlvoTecState {
    object Idle : AlvoTecState()

    class LoadingState(val loading: Boolean) : AlvoTecState()

    class ErrorDialog(val title: String, val message: String) : AlvoTecState()

    class ErrorToast(val message: String) : AlvoTecState()

    object RewardClaimed : AlvoTecState()

    object AllRewardsDone : AlvoTecState()

    class RetryPrompt(val message: String) : AlvoTecState()
}
