/*
 * Fragment result listener that runs onCanceled only when the result bundle holds canceled set to
 * true; a missing key counts as false.
 */
package app.reward

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener

class CanceledResultListener(val onCanceled: () -> Unit) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        if (bundle.getBoolean("canceled", false)) {
            onCanceled()
        }
    }
}
