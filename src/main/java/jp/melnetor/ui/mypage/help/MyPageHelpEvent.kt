/*
 * Events the help view model sends to its fragment: open a mail intent, show a file size, set
 * loading or sending flags, show an error, or dismiss.
 */
package jp.melnetor.ui.mypage.help

import android.content.Intent

sealed class MyPageHelpEvent {
    class OpenMailIntent(val intent: Intent) : MyPageHelpEvent()
    class ShowFileSize(val fileSizeString: String) : MyPageHelpEvent()
    class ShowLoading(val isLoading: Boolean) : MyPageHelpEvent()
    class SetSending(val isSending: Boolean) : MyPageHelpEvent()
    class ShowError(val message: String) : MyPageHelpEvent()
    object Dismiss : MyPageHelpEvent()
}
