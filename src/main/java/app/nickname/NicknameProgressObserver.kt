/*
 * Shows or removes a non-cancelable progress dialog in the fragment's child fragment manager for
 * each emitted Boolean, finding it again by the progress_dialog tag.
 */
package app.nickname

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import jp.melnetor.R
import jp.melnetor.ui.mypage.nickname.MyPageNicknameFragment
import jp.melnetor.util.ProgressDialogFragment

internal class NicknameProgressObserver<T>(private val fragment: MyPageNicknameFragment) : Observer<T> {

    override fun onChanged(item: T) {
        if (item as Boolean) {
            val fm: FragmentManager = fragment.childFragmentManager
            val message = fragment.resourceResolver.getString(R.string.connecting)
            // The tag check keeps repeated true emissions from stacking a second dialog.
            if (fm.findFragmentByTag("progress_dialog") == null) {
                val dialog = ProgressDialogFragment()
                dialog.arguments = bundleOf(
                    "message" to message,
                    "cancelable" to false
                )
                dialog.show(fm, "progress_dialog")
            }
        } else {
            val fm: FragmentManager = fragment.childFragmentManager
            // The safe cast and null-safe dismiss make a false emission with no dialog showing a
            // no-op.
            val dialog = fm.findFragmentByTag("progress_dialog") as? ProgressDialogFragment
            dialog?.dismiss()
        }
    }
}
