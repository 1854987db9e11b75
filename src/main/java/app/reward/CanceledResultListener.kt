package app.reward

import android.os.Bundle
import androidx.fragment.app.g0_2

class CanceledResultListener(val onCanceled: () -> Unit) : g0_2 {
    override fun a(bundle: Bundle, requestKey: String) {
        // A bundle without the canceled key counts as not canceled.
        if (bundle.getBoolean("canceled", false)) {
            onCanceled()
        }
    }
}
