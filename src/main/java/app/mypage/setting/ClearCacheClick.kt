/*
 * Asks for confirmation before clearing the cache, and Cancel has no listener, so it only
 * dismisses the dialog.
 */
package app.mypage.setting

import android.view.View
import androidx.appcompat.app.AlertDialog
import jp.melnetor.R

class ClearCacheClick(private val controller: MyPageSettingController) : (View) -> Unit {
    override fun invoke(view: View) {
        val dialog = AlertDialog.Builder(view.context)
          .setMessage(R.string.dialog_message_delete_cache)
          .setPositiveButton(android.R.string.ok, DialogClickListener(0, controller, view))
          .setNegativeButton(android.R.string.cancel, null)
          .create()

        dialog.show()
    }
}
