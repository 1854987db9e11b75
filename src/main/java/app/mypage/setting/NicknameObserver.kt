/*
 * Turns each nickname value into the nickname menu row and replaces the controller's section with
 * that single row, so repeated updates never stack rows.
 */
package app.mypage.setting

import androidx.lifecycle.Observer
import app.menu.MenuRowItem
import app.menu.MenuRowUiModel
import jp.melnetor.R

class NicknameObserver<T>(private val controller: MyPageSettingController) : Observer<T> {
    override fun onChanged(value: T) {
        // Any value that is not a String, including null, fails this cast.
        val nickname = value as String

        val model = MenuRowUiModel(
          controller.resolver.getString(R.string.nick_name),
          nickname,
          onClick = NicknameEditClick(controller)
        )
        val item = MenuRowItem(model)
        controller.section.update(listOf(item))
    }
}
