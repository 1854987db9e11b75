/*
 * Dialog button listener that opens the help screen from the fragment's help router; it does the
 * same whichever button is pressed.
 */
package app.deleteaccount

import android.content.DialogInterface
import jp.melnetor.ui.mypage.deleteaccount.MyPageDeleteAccountFragment

internal class DeleteAccountClickListener(
    private val fragment: MyPageDeleteAccountFragment
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.run {
            startActivity(helpRouter.createIntent(requireContext()))
        }
    }
}
