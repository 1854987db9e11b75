/*
 * Handles a dialog button by kind: 0 makes the help fragment's view model clean up, any other kind
 * finishes the splash activity, so target must match that kind.
 */
package app.mypage.listeners

import android.content.DialogInterface
import jp.melnetor.ui.mypage.help.MyPageHelpFragment
import jp.melnetor.ui.splash.SplashActivity

class DialogClickListener(private val kind: Int, private val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when(kind)
        {
            0 -> (target as MyPageHelpFragment).viewModel.cleanUp()
            else -> (target as SplashActivity).finish()
        }
    }
}
