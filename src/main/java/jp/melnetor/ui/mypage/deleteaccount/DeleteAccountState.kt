/*
 * Three kinds of delete-account screen events: loading toggle, error message, idle.
 */
package jp.melnetor.ui.mypage.deleteaccount

sealed class DeleteAccountState {
    class Loading(val isLoading: Boolean) : DeleteAccountState()
    class ShowError(val message: String) : DeleteAccountState()
    object Idle : DeleteAccountState()
}
