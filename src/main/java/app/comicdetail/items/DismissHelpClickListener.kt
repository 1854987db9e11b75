/*
 * Dismisses the given help dialog on every tap of the view it is attached to.
 */
package app.comicdetail.items

import android.view.View
import jp.melnetor.ui.comic.detail.HelpDialogFragment

class DismissHelpClickListener(val fragment: HelpDialogFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        fragment.dismiss()
    }
}
