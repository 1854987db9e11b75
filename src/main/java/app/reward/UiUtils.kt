package app.reward

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder

object UiUtils {
    /**
     * Closes the soft keyboard of the activity's window, whichever view has the focus.
     */
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }

    /**
     * Shows the message in a dialog with an OK button that closes it.
     */
    fun showMessageDialog(activity: Activity, message: String?) {
        MaterialAlertDialogBuilder(activity)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}

fun Activity.hideKeyboard() = UiUtils.hideKeyboard(this)

fun Activity.showMessageDialog(message: String?) = UiUtils.showMessageDialog(this, message)
