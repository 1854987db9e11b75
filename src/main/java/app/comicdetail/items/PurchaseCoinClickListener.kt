/*
 * Dialog listener that, whichever button is pressed, starts the intent that purchaseCoinRouter
 * builds for the given ComicDetailActivity.
 */
package app.comicdetail.items

import android.content.DialogInterface
import jp.melnetor.ui.comic.detail.ComicDetailActivity

class PurchaseCoinClickListener(val activity: ComicDetailActivity) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.startActivity(activity.purchaseCoinRouter.createIntent(activity))
    }
}
