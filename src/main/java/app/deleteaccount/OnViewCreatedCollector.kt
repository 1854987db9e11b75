/*
 * Turns the delete-account view model's events into dialogs on the fragment. collect() restarts
 * collection each time the view lifecycle reaches RESUMED and stops it when it drops below that
 * state. Each DeleteAccountState is drawn as follows: Loading shows or hides one progress dialog
 * kept in the fragment's binding field, Idle shows a completion dialog that can't be cancelled,
 * and ShowError shows the error message with a retry button and a contact button.
 */
package app.deleteaccount

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.comic.viewer.FinishOrDeleteClickListener
import app.alvotec.DialogClickListener
import app.reward.ProgressDialogs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import jp.melnetor.R
import jp.melnetor.ui.mypage.deleteaccount.DeleteAccountState
import jp.melnetor.ui.mypage.deleteaccount.MyPageDeleteAccountFragment
import kotlinx.coroutines.flow.FlowCollector

internal class OnViewCreatedCollector(
    private val fragment: MyPageDeleteAccountFragment
) {
    suspend fun collect() {
        // This suspends until the view lifecycle is destroyed, so the caller's coroutine stays
        // busy for the life of the view.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            StateCollector(fragment).collect()
        }
    }

    private class StateCollector(
        private val fragment: MyPageDeleteAccountFragment
    ) {
        suspend fun collect() {
            fragment.viewModel.events.collect(DialogStateCollector(fragment))
        }

        private class DialogStateCollector(
            private val fragment: MyPageDeleteAccountFragment
        ) : FlowCollector<DeleteAccountState> {
            override suspend fun emit(value: DeleteAccountState) {
                fragment.run {
                    when (value) {
                        is DeleteAccountState.Loading -> {
                            if (value.isLoading) {
                                // The progress dialog is built once and reused, so repeated
                                // Loading(true) events show the same dialog.
                                if (binding == null) {
                                    val context = requireContext()
                                    binding = ProgressDialogs.createProgressDialog(
                                        context,
                                        getString(R.string.processing)
                                    )
                                }
                                // Showing only when hidden avoids showing the same dialog twice.
                                binding?.takeUnless { it.isShowing }?.show()
                            } else {
                                // If no Loading(true) event has come yet, binding is null and this
                                // does nothing.
                                binding?.takeIf { it.isShowing }?.dismiss()
                            }
                        }

                        DeleteAccountState.Idle -> {
                            MaterialAlertDialogBuilder(requireContext()).run {
                                setMessage(R.string.delete_account_dialog_complete)
                                setPositiveButton(
                                    R.string.yes,
                                    DialogClickListener(2, fragment)
                                )
                                // The dialog can't be cancelled, so the yes button's listener is
                                // the only way out.
                                setCancelable(false)
                                show()
                            }
                        }

                        is DeleteAccountState.ShowError -> {
                            MaterialAlertDialogBuilder(requireContext()).run {
                                setMessage(value.message)
                                // Retry uses FinishOrDeleteClickListener with 1, and the contact
                                // button opens help through DeleteAccountClickListener.
                                setPositiveButton(R.string.retry, FinishOrDeleteClickListener(1, fragment))
                                setNegativeButton(
                                    R.string.delete_account_dialog_contact,
                                    DeleteAccountClickListener(fragment)
                                )
                                show()
                            }
                        }
                    }
                }
            }
        }
    }
}
