/*
 * Handles toolbar clicks on the nickname screen: the save item launches a coroutine in the view
 * model's scope that sends the entered nickname, stores the name the server returns, then fires
 * the finish event.
 */
package app.nickname

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.viewModelScope
import jp.melnetor.R
import jp.melnetor.ui.mypage.nickname.MyPageNicknameFragment
import kotlinx.coroutines.launch

internal class NicknameMenuListener(private val fragment: MyPageNicknameFragment) : Toolbar.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.save_nickname -> {
                val vm = fragment.viewModel
                vm.viewModelScope.launch {
                    try {
                        vm.loadingState.value = true
                        // A null nickname is sent as an empty string.
                        val nickname = vm.nicknameLive.value.orEmpty()
                        val user = vm.nickNameApi.updateNickname(nickname)
                        vm.userPref.setNickname(user.nickname)
                        vm.finishEvent.value = Unit
                    } catch (e: Throwable) {
                        // Any failure goes to the view model, which sorts it into an error
                        // channel.
                        vm.handleError(e)
                    } finally {
                        // Reset in finally, so the progress dialog closes after success, failure
                        // or cancellation alike.
                        vm.loadingState.value = false
                    }
                }
                true
            }
            else -> true
        }
}
