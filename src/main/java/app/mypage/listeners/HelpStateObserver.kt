/*
 * Turns help-screen events into UI on the fragment: mail intents start when some app can handle
 * them, loading and sending flags show or dismiss one shared progress dialog, a file size opens an
 * upload confirmation, errors show an alert and completion shows a toast. ShowLoading and
 * SetSending share the tag progress_dialog, so a second show while one is visible adds nothing and
 * either false flag dismisses it. The confirmation's buttons pass control to RetryClickListener
 * and DialogClickListener.
 */
package app.mypage.listeners

import android.text.SpannableString
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import jp.melnetor.R
import jp.melnetor.ui.mypage.help.MyPageHelpEvent
import jp.melnetor.ui.mypage.help.MyPageHelpFragment
import jp.melnetor.util.ProgressDialogFragment

class HelpStateObserver<T>(private val fragment: MyPageHelpFragment) : Observer<T> {
    override fun onChanged(event: T) {
        // Unchecked cast: any T that is not a MyPageHelpEvent throws ClassCastException here, and
        // afterwards event is smart-cast for the when.
        event as MyPageHelpEvent
        when (event) {
            is MyPageHelpEvent.OpenMailIntent -> {
                val intent = event.intent
                val context = fragment.context
                val packageManager = context?.packageManager
                // A detached fragment has a null context, so the !! throws; when no activity
                // resolves the intent, the event is dropped without feedback.
                if (intent.resolveActivity(packageManager!!) != null) {
                    fragment.startActivity(event.intent)
                }
            }
            is MyPageHelpEvent.ShowLoading -> {
                if (event.isLoading) {
                    val fragmentManager = fragment.childFragmentManager
                    val message = fragment.getString(R.string.message_prepare_error_log)
                    // only one progress dialog is shown at a time
                    if (fragmentManager.findFragmentByTag("progress_dialog") == null) {
                        val progressDialog = ProgressDialogFragment()
                        progressDialog.arguments = bundleOf("message" to message, "cancelable" to false)
                        progressDialog.show(fragmentManager, "progress_dialog")
                    }
                } else {
                    val fragmentManager = fragment.childFragmentManager
                    // This local shadows the fragment property; the type check skips a missing
                    // dialog or any other fragment holding the tag.
                    val fragment = fragmentManager.findFragmentByTag("progress_dialog")
                    if (fragment is ProgressDialogFragment) {
                        fragment.dismiss()
                    }
                }
            }
            is MyPageHelpEvent.ShowFileSize -> {
                val fileSizeString = event.fileSizeString
                val tips = fragment.getString(R.string.message_notice_error_log)
                val spannableString =
                    SpannableString.valueOf(fragment.requireContext().resources.getString(R.string.message_upload_error_log, fileSizeString, tips))
                // Start of the notice inside the formatted message; the span below runs from there
                // to the end, so a 100-character message whose notice starts at 70 shrinks
                // characters 70 to 99.
                val index = spannableString.indexOf(tips)

                // 注意事項部分のフォントサイズをあえて小さくする。
                spannableString.setSpan(RelativeSizeSpan(0.7f), index, spannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                // Not cancelable, so the user must pick OK, which starts the upload again, or
                // cancel, which cleans up the view model.
                MaterialAlertDialogBuilder(fragment.requireContext()).
                    setMessage(spannableString).
                    setPositiveButton(android.R.string.ok, RetryClickListener(fragment)).
                    setNegativeButton(android.R.string.cancel, DialogClickListener(0, fragment)).
                    setCancelable(false).
                    show()
            }
            is MyPageHelpEvent.SetSending -> {
                if (event.isSending) {
                    val fragmentManager = fragment.childFragmentManager
                    val message = fragment.getString(R.string.message_uploading_error_log)
                    // only one progress dialog is shown at a time
                    if (fragmentManager.findFragmentByTag("progress_dialog") == null) {
                        val progressDialog = ProgressDialogFragment()
                        progressDialog.arguments = bundleOf("message" to message, "cancelable" to false)
                        progressDialog.show(fragmentManager, "progress_dialog")
                    }
                } else {
                    val fragmentManager = fragment.childFragmentManager
                    // Same lookup as for loading, so a false sending flag also closes a dialog
                    // opened by ShowLoading.
                    val fragment = fragmentManager.findFragmentByTag("progress_dialog")
                    if (fragment is ProgressDialogFragment) {
                        fragment.dismiss()
                    }
                }
            }
            is MyPageHelpEvent.ShowError -> {
                val message = event.message
                // The null OK listener means the button only closes the alert.
                MaterialAlertDialogBuilder(this.fragment.requireContext()).
                    setMessage(message).
                    setPositiveButton(android.R.string.ok, null).
                    show()
            }
            MyPageHelpEvent.Dismiss -> {
                // Dismiss closes nothing here; it only shows the completion toast.
                Toast.makeText(this.fragment.activity, R.string.message_upload_complete, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
