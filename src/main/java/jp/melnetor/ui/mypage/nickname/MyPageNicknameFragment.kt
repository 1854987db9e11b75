/*
 * Binds the nickname form to a NicknameViewModel shared with the host activity, and hands each
 * ViewModel output to its own observer class. onViewCreated sets up the toolbar and five LiveData
 * streams. All of them are bound to the view lifecycle, so they detach when the view is destroyed.
 * Through ScreenInfo the fragment reports a fixed screen name with no bundle.
 */
package jp.melnetor.ui.mypage.nickname

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import app.nickname.NicknameAlertObserver
import app.nickname.NicknameErrorObserver
import app.nickname.NicknameFinishObserver
import app.nickname.NicknameMenuListener
import app.nickname.NicknameProgressObserver
import app.nickname.NicknameToastObserver
import app.nickname.NicknameViewModel
import app.reward.StringResolver

import analytics.ScreenInfo

import jp.melnetor.R

import databinding.NicknameFormBinding

class MyPageNicknameFragment(
    internal val viewModelFactory: ViewModelProvider.Factory,
    internal val resourceResolver: StringResolver
) : Fragment(R.layout.fragment_mypage_nickname), ScreenInfo {
    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    override val screenName: String = "mypage/nickname"

    override val bundle: Bundle? = null

    /**
     * Scoped to the activity, so the ViewModel outlives this fragment's view and is shared with
     * anything else in the same activity.
     */
    internal val viewModel by viewModels<NicknameViewModel>(
        ownerProducer = ::requireActivity,
        factoryProducer = { viewModelFactory }
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = NicknameFormBinding.bind(view)
        // Lets binding expressions observe LiveData on vm, and stops them when the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = viewModel

        binding.toolbar.inflateMenu(R.menu.menu_nickname)
        binding.toolbar.setOnMenuItemClickListener(NicknameMenuListener(this))
        // The navigation icon behaves like the system back press.
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        viewModel.loadingStateLive.observe(viewLifecycleOwner, NicknameProgressObserver(this))
        viewModel.finishEventLive.observe(viewLifecycleOwner, NicknameFinishObserver(this))
        viewModel.errorMessageLive.observe(viewLifecycleOwner, NicknameErrorObserver(binding))
        viewModel.generalErrorMessageLive.observe(viewLifecycleOwner, NicknameAlertObserver(binding, view))
        viewModel.nicknameErrorMessageLive.observe(viewLifecycleOwner, NicknameToastObserver(this))
    }
}
