/*
 * Handles a dialog button press by wiping stored user data and scheduled notices on the IO
 * dispatcher, then creating a new user on the main dispatcher.
 */
package app.di

import android.content.DialogInterface
import androidx.lifecycle.viewModelScope
import jp.melnetor.ui.splash.SplashActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DialogClickListener(
    val activity: SplashActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val viewModel = activity.viewModel
        // Wipe the stored user state, then create a new user
        viewModel.viewModelScope.launch(viewModel.dispatchers.io) {
            viewModel.userPreferences.clear()
            viewModel.ticketRecoveryNoticeWorkerManager.cancelAll()
            viewModel.openDb.clearAll()
            viewModel.alvoTecNoticeWorkerManager.cancel()
            // createUser sets LiveEvent values, which must happen on the main thread, so it runs
            // only after the wipe finishes.
            withContext(viewModel.dispatchers.main) {
                viewModel.createUser()
            }
        }
    }

}
