/*
 * Closes the comic detail activity via finish, whichever dialog or button triggered the click.
 */
package app.comicdetail.items

import android.content.DialogInterface
import jp.melnetor.ui.comic.detail.ComicDetailActivity

class FinishClickListener(
    val activity: ComicDetailActivity
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.finish()
    }
}
