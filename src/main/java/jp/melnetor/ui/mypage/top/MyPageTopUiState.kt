/*
 * Models the top screen's request state: an error with a message, idle, or a loading flag.
 */
package jp.melnetor.ui.mypage.top

sealed class MyPageTopUiState {
    class ErrorState(val message: String) : MyPageTopUiState()
    object IdleState : MyPageTopUiState()
    class LoadingState(val isLoading: Boolean) : MyPageTopUiState()
}
