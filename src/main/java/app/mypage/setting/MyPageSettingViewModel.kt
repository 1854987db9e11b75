/*
 * Holds the login type and mail address, read once when the view model is constructed. It also
 * holds a nickname LiveData that mirrors the user store's flow for as long as the ViewModel lives.
 */
package app.mypage.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData as j0_2
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.auth.AuthProvider as LoginType
import app.auth.loginType
import app.auth.mailAddress
import appprefs.UserStore
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class MyPageSettingViewModel(authRepo: AuthRepository,
                             userPrefs: UserStore): ViewModel() {

    val loginType: LoginType = authRepo.loginType
    val mailAddress: String? = authRepo.mailAddress

    val nickname: j0_2<String>
    private val _nickname = j0_2<String>()

    init {
        // _nickname is declared above this block, so it is already initialized when nickname is
        // pointed at the same object.
        nickname = _nickname

        userPrefs.nicknameFlow.onEach { _nickname.setValue(it) }.launchIn(viewModelScope)
    }
}
