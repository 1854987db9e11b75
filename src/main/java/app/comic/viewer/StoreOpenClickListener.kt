/*
 * Dialog button handler that opens the store listing for jp.melnetor. The intent is limited to the
 * Play Store package.
 */
package app.comic.viewer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

class StoreOpenClickListener(
    private val owner: ReviewRequester,
    private val context: Context
) : DialogInterface.OnClickListener {
    /**
     * The button index is not checked, so any button that uses this listener opens the store.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = Intent(Intent.ACTION_VIEW)
            .setData(
                Uri.parse("https://play.google.com/store/apps/details?id=jp.melnetor"))
            .setPackage("com.android.vending")
        // If the store app is missing, the exception is swallowed and the click does nothing.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No store app is available to handle the intent.
        }
    }
}
