/*
 * Shows the help layout as a dialog whose close view is wired to DismissHelpClickListener. The
 * window background is made transparent, so only the inflated layout's own drawing is visible.
 */
package jp.melnetor.ui.comic.detail

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.comicdetail.items.DismissHelpClickListener
import jp.melnetor.R

class HelpDialogFragment : DialogFragment() {

    companion object {
        const val DEFAULT_CODE = 0
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with a null parent because the view is handed to the AlertDialog rather than
        // attached to a container here.
        val rootView = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_help_dialog, null, false)
        rootView.findViewById<View>(R.id.close)
            .setOnClickListener(DismissHelpClickListener(this))

        return AlertDialog.Builder(requireContext())
            .let {
                it.setView(rootView)
                it.create()
            }.also {
                // window is null-checked before its background is replaced.
                it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
    }


}
