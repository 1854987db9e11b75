/*
 * Inflates the login reward dialog layout and wires its two buttons. The watch button writes Idle
 * into the state of the activity-scoped AlvoTecViewModel before dismissing, so the host activity
 * sees it through the same object; the cancel button only dismisses. Injection in onAttach has to
 * run before the view model is first read.
 */
package jp.melnetor.ui.comic.top

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import dagger.android.support.AndroidSupportInjection
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import javax.inject.Inject
import jp.melnetor.R

/**
 * Watch asks the host to start the login reward video; both buttons dismiss. The dialog shares its
 * view model with the host activity.
 */
class AlvoTecDialogFragment : DialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    companion object {
        private const val NO_STYLE = 0
    }

    /**
     * Scoped to the activity, so the dialog and its host share one instance; the factory lambda
     * runs only on first access, after injection has set viewModelFactory.
     */
    private val viewModel: AlvoTecViewModel by activityViewModels { viewModelFactory }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that viewModelFactory is set before anything can
        // read viewModel.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogContainerView = LayoutInflater.from(requireContext())
            .inflate(R.layout.fragment_dialog_login_reward, null, false)
        val watchButton: Button = dialogContainerView.findViewById(R.id.watch_button)
        watchButton.setOnClickListener {
            // The value is set before dismiss(), so it reaches the shared LiveEvent while the
            // dialog is still attached.
            viewModel.state.value = AlvoTecState.Idle
            dismiss()
        }
        val cancelButton: ImageView = dialogContainerView.findViewById(R.id.cancel_button)
        cancelButton.setOnClickListener { dismiss() }
        val dialogBuilder = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogContainerView)
        val dialog = dialogBuilder.create()
        // A transparent window background keeps the default dialog frame from drawing behind the
        // inflated layout.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

}
