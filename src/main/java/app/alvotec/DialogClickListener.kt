/*
 * Dialog button listener whose action is chosen by type, with target cast to the host that type
 * expects, so a mismatched pair throws. Type 0 starts the login reward in the view model's scope,
 * type 1 opens coin purchase, and any other type relaunches the app.
 */
package app.alvotec

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.viewModelScope
import jp.melnetor.ui.comic.top.ComicTopFragment
import jp.melnetor.ui.comic.viewer.ComicViewerActivity
import jp.melnetor.ui.mypage.deleteaccount.MyPageDeleteAccountFragment
import kotlinx.coroutines.launch

class DialogClickListener(val type: Int, val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (this.type) {

            0 -> {
                val viewModel = (target as ComicTopFragment).alvoTecViewModel.value
                viewModel.viewModelScope.launch { viewModel.gainLoginRewards() }
            }
            1 -> (target as ComicViewerActivity).startActivity(
                (target as ComicViewerActivity).purchaseCoinRouter.createIntent(
                    target as ComicViewerActivity
                )
            )
            else -> {
                (target as MyPageDeleteAccountFragment). let {
                    it.requireContext().startActivity(
                        it.requireContext()
                            .packageManager
                            .getLaunchIntentForPackage(it.env.applicationId)
                            ?.apply {
                                // Clearing the task removes the current back stack, so the app
                                // restarts from its launcher activity.
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            }
                    )
                }
            }
        }
    }
}
