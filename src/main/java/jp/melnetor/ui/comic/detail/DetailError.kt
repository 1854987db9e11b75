/*
 * Error cases for the comic detail screen: network failures and recovery failures.
 */
package jp.melnetor.ui.comic.detail

sealed class DetailError {
    data class NetworkError(val message: String) : DetailError()

    data class RecoveryError(val fromGetDetail: Boolean) : DetailError()
}
