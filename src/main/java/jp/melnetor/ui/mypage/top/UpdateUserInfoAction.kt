package jp.melnetor.ui.mypage.top

import kotlinx.coroutines.CoroutineScope

/** The "update user info" row's action: fetches the user's coins and tickets again. */
class UpdateUserInfoAction(private val viewModel: MyPageTopViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateUserInfo()
    }
}
