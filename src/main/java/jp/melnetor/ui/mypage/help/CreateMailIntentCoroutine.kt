/*
 * Builds an email compose intent with the given subject and the inquiry text and posts it as
 * OpenMailIntent. ACTION_SENDTO with a mailto: URI limits handlers to email apps. postValue allows
 * posting from a background thread.
 */
package jp.melnetor.ui.mypage.help

import android.content.Intent
import android.net.Uri

suspend fun MyPageHelpViewModel.createMailIntentCoroutine(subject: String) {
    val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
        data = Uri.parse("mailto:")
        putExtra(Intent.EXTRA_EMAIL, arrayOf("support@inquiry.example"))
        putExtra(Intent.EXTRA_SUBJECT, subject)
        putExtra(Intent.EXTRA_TEXT, buildInquiryText())
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    stateLiveData.postValue(MyPageHelpEvent.OpenMailIntent(emailIntent))
}
