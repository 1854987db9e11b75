/*
 * Builds, without showing it, a Material alert dialog whose content is the dialog_progress layout
 * with the message put into message_text.
 */
package app.reward

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import jp.melnetor.R

object ProgressDialogs {
    fun createProgressDialog(context: Context, message: String): AlertDialog {
        val layoutInflater = LayoutInflater.from(context)
        // Inflated with no parent, so the root view's own layout attributes are ignored here.
        val view = layoutInflater.inflate(R.layout.dialog_progress, null, false).apply {
            findViewById<TextView>(R.id.message_text).text = message
        }
        return MaterialAlertDialogBuilder(context).apply {
            this.setView(view)
        }.create()
    }
}
