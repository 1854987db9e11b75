/*
 * Shows each emitted value as the message of a modal dialog, after first clearing the nickname
 * field's inline error.
 */
package app.nickname

import android.view.View
import androidx.lifecycle.Observer
import databinding.NicknameFormBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class NicknameAlertObserver<T>(
    private val inputLayout: NicknameFormBinding,
    private val view: View
) : Observer<T> {

    override fun onChanged(item: T) {
        inputLayout.textInputLayout.error = null
        val context = view.context
        MaterialAlertDialogBuilder(context).apply {
            // The emission is cast to a nullable String, so only string or null values are
            // expected.
            setMessage(item as String?)
            // A null listener lets the OK button simply dismiss the dialog.
            setPositiveButton(android.R.string.ok, null)
            show()
        }
    }
}
