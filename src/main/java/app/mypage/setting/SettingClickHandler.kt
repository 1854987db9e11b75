/*
 * Dispatches list clicks by item type. A MenuRowItem runs its own onClick. The dark-mode row
 * either opens the system display settings or flips the stored flag. Other items are ignored.
 */
package app.mypage.setting

import android.content.Intent
import android.provider.Settings.ACTION_DISPLAY_SETTINGS
import android.view.View
import app.darkmode.DarkModeRowItem
import app.darkmode.DarkModeSupport
import app.menu.MenuRowItem
import com.xwray.groupie.Item

object SettingClickHandler : (Item<*>, View) -> Unit {
    override fun invoke(item: Item<*>, view: View) {
        when (item) {
            is MenuRowItem -> item.onClick(view)
            is DarkModeRowItem -> {
                if (DarkModeSupport.isSupported) {
                    view.context.startActivity(Intent(ACTION_DISPLAY_SETTINGS))
                } else {
                    val model = item.model
                    // The stored flag is negated, so true becomes false, and then the setting is
                    // written and the row is refreshed.
                    val toChange = !model.store.isDarkMode
                    if (model.store.isDarkMode != toChange) {
                        model.store.setDarkMode(toChange)
                        model.refresh(8)
                    }
                }
            }
        }
    }
}
