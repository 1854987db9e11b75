/*
 * Starts a save through the fragment's view model when the save item is tapped; it returns true
 * for every item, so any tap counts as handled.
 */
package app.mypage.profile

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import jp.melnetor.R
import jp.melnetor.ui.mypage.profile.MyPageProfileFragment

class SaveMenuItemClickListener(
    private val fragment: MyPageProfileFragment
) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.save_menu -> fragment.viewModel.saveProfile()
        }
        return true
    }
}
