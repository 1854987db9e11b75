/*
 * Shows and edits the user's profile through a fragment-scoped MyPageProfileViewModel.
 * onViewCreated binds the layout and sets a ProfileItemsBuilder as the recycler adapter. It then
 * hooks six LiveData streams to observer classes on the view lifecycle, and finally starts
 * loadProfile in viewModelScope. The builder gets the same ViewModel and string resolver that the
 * fragment holds.
 */
package jp.melnetor.ui.mypage.profile

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope

import app.mypage.profile.ErrorDialogObserver
import app.mypage.profile.FinishObserver
import app.mypage.profile.LoadingDialogObserver
import app.mypage.profile.MenuStateObserver
import app.mypage.profile.MyPageProfileViewModel
import app.mypage.profile.ProfileDataObserver
import app.mypage.profile.ProfileItemsBuilder
import app.mypage.profile.ToastMessageObserver
import app.reward.StringResolver
import app.reward.autoCleared
import app.ui.profile.ProfileBinding

import analytics.ScreenInfo

import jp.melnetor.R

import kotlinx.coroutines.launch

/**
 * マイページのプロフィールフラグメント
 */
class MyPageProfileFragment(
    private val viewModelProvider: ViewModelProvider.Factory,
    private val resourceResolver: StringResolver
) : Fragment(R.layout.fragment_mypage_profile), ScreenInfo {

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    override val screenName: String = "mypage/user_profile"

    override val bundle: Bundle? = null

    /**
     * Scoped to this fragment rather than to the activity, unlike the nickname screen, so it is
     * cleared when this fragment is destroyed.
     */
    internal val viewModel by viewModels<MyPageProfileViewModel>(
            ownerProducer = { this },
            factoryProducer = { viewModelProvider }
    )

    internal val adapterHolder = autoCleared {
        ProfileItemsBuilder(resourceResolver, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = ProfileBinding.bind(view)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // The adapter comes from adapterHolder, so the recycler uses the builder that was given
        // this fragment's ViewModel.
        binding.profileRecycler.adapter = adapterHolder.value
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }

        viewModel.profileDataLive.observe(viewLifecycleOwner, ProfileDataObserver(this))
        viewModel.savingStateLive.observe(viewLifecycleOwner, LoadingDialogObserver(this))
        // loadingStateLive drives the menu state, while savingStateLive above drives the loading
        // dialog.
        viewModel.loadingStateLive.observe(viewLifecycleOwner, MenuStateObserver(binding, this))
        viewModel.errorMessageLive.observe(viewLifecycleOwner, ErrorDialogObserver(this))
        viewModel.alertMessageLive.observe(viewLifecycleOwner, ToastMessageObserver(this))
        viewModel.saveCompletedLive.observe(viewLifecycleOwner, FinishObserver(this))

        // プロフィールの読み込みを開始する
        viewModel.viewModelScope.launch {
            viewModel.loadProfile()
        }

    }

}
