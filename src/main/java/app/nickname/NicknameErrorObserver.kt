/*
 * Shows each emitted string as the nickname input's inline error; a null emission clears it.
 */
package app.nickname

import androidx.lifecycle.Observer
import databinding.NicknameFormBinding

internal class NicknameErrorObserver<T>(private val inputLayout: NicknameFormBinding) : Observer<T> {

    override fun onChanged(item: T) {
        inputLayout.textInputLayout.error = item as String?
    }
}
