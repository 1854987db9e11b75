/*
 * Installs the save menu on the toolbar when the load state becomes IDLE; every other state leaves
 * the toolbar untouched, so the menu appears only after a successful load.
 */
package app.mypage.profile

import androidx.lifecycle.Observer
import app.reward.LoadState
import app.ui.profile.ProfileBinding
import jp.melnetor.R
import jp.melnetor.ui.mypage.profile.MyPageProfileFragment

class MenuStateObserver(
    private val toolbar: ProfileBinding,
    private val fragment: MyPageProfileFragment
) : Observer<LoadState> {
    override fun onChanged(value: LoadState) {
        when (value) {
            LoadState.IDLE -> {
                toolbar.toolbar.apply {
                    // Each IDLE value replaces the menu.
                    menu.clear()
                    inflateMenu(R.menu.option)
                    // A tap on the save item then reaches the view model's saveProfile through
                    // this listener.
                    setOnMenuItemClickListener(SaveMenuItemClickListener(fragment))
                }
            }
            else -> Unit
        }
    }
}
