/*
 * Reads the fragment's viewModelFactory only when invoked, not at construction, so the property
 * must be set before the first invoke.
 */
package app.nickname

import androidx.lifecycle.ViewModelProvider
import jp.melnetor.ui.mypage.nickname.MyPageNicknameFragment
import kotlin.jvm.functions.Function0

internal class NicknameViewModelProvider(private val fragment: MyPageNicknameFragment) :
    Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.viewModelFactory
    }
}
