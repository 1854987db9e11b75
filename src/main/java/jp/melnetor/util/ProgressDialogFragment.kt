/*
 * Shows a modal progress dialog with a message, at most one at a time under a fixed tag.
 * ProgressDialogHelper packs the message and the cancelable flag into arguments, and
 * onCreateDialog reads them back. A user cancel is reported as a fragment result under KEY with
 * canceled set to true, which callers can listen for.
 */
package jp.melnetor.util

import android.app.Dialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import jp.melnetor.R

class ProgressDialogFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_progress, null, false)
            .apply {
                findViewById<TextView>(R.id.message_text).text =
                    arguments?.getString(ARG_MESSAGE)
            }
        return MaterialAlertDialogBuilder(requireContext())
            .setView(view)
            .create()
            .also {
                // Without arguments or the flag, the dialog cannot be cancelled by a back press or
                // an outside tap.
                val cancelable = arguments?.getBoolean(ARG_CANCELABLE, false) ?: false
                isCancelable = cancelable
            }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Only a cancel sends this result; dismissing through the helper does not.
        setFragmentResult(KEY, bundleOf(KEY_CANCELED to true))
    }

    companion object {
        const val KEY = "ProgressDialogFragment"
        private const val KEY_CANCELED = "canceled"
        private const val ARG_MESSAGE = "message"
        private const val ARG_CANCELABLE = "cancelable"
        private const val TAG = "progress_dialog"
    }

    object ProgressDialogHelper {
        fun show(fragmentManager: FragmentManager, message: String, cancelable: Boolean) {
            // avoid to show duplicated dialog
            if (fragmentManager.findFragmentByTag(TAG) != null) return

            ProgressDialogFragment()
                .apply {
                    arguments = bundleOf(
                        ARG_MESSAGE to message,
                        ARG_CANCELABLE to cancelable)
                }
                .show(fragmentManager, TAG)
        }

        fun dismiss(fragmentManager: FragmentManager) {
            (fragmentManager.findFragmentByTag(TAG) as? ProgressDialogFragment)?.dismiss()
        }
    }
}
