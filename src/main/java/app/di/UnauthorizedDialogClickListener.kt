package app.di

import android.content.DialogInterface
import jp.melnetor.ui.splash.SplashActivity

/**
 * OK on the unauthorized message: the stored user is no longer accepted, so it is wiped and a new
 * user is created, as the recreate dialog does.
 */
class UnauthorizedDialogClickListener(
    val activity: SplashActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        DialogClickListener(activity).onClick(dialog, which)
    }
}
