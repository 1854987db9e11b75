/*
 * Lists the settings in a recycler driven by a MyPageSettingController, which is built from the
 * resolver, both routers, the ViewModel and the DarkModeStore. The ViewModel's nickname is
 * observed through NicknameObserver, which is handed adapterHolder.value, the same holder that
 * supplies the recycler's adapter. screenName is served from the private pageName.
 */
package jp.melnetor.ui.mypage.setting

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import app.mypage.setting.MyPageSettingController
import app.mypage.setting.MyPageSettingViewModel
import app.mypage.setting.NicknameObserver
import app.navigation.ReaderIntentFactory
import app.navigation.SearchIntentFactory
import app.reward.StringResolver
import app.reward.autoCleared

import analytics.ScreenInfo

import appprefs.DarkModeStore

import jp.melnetor.R

import settingbinding.MyPageSettingFragmentBinding

/**
 * マイページの設定フラグメント
 */
class MyPageSettingFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    private val resolver: StringResolver,
    private val myPageNicknameRouter: SearchIntentFactory,
    private val notificationRouter: ReaderIntentFactory,
    private val myPageSettingPref: DarkModeStore
) : Fragment(R.layout.fragment_mypage_setting), ScreenInfo {

    private val pageName: String = "mypage/configuration"

    /**
     * Fragment-scoped, so the ViewModel lives as long as this fragment.
     */
    private val viewModel by viewModels<MyPageSettingViewModel>(
        ownerProducer = {this},
        factoryProducer = {viewModelFactory}
    )
    val adapterHolder = autoCleared{
        MyPageSettingController(resolver,myPageNicknameRouter,notificationRouter,viewModel, myPageSettingPref)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = MyPageSettingFragmentBinding.bind(view)
        // Observed on the view lifecycle, so the observer is removed when the view is destroyed
        // and added again on the next onViewCreated.
        viewModel.nickname.observe(viewLifecycleOwner,NicknameObserver(adapterHolder.value))
        binding.settingRecycler.adapter = adapterHolder.value
    }

    override val bundle: Bundle? =null
    /**
     * The getter runs on each access but always returns pageName.
     */
    override val screenName: String get() {
        return pageName
    }

}
