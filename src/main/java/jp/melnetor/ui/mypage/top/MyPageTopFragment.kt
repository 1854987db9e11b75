/*
 * Shows the my page top screen as a grid list built from an adapter that shares this fragment's
 * view model and receives the router dependencies. In onCreate the fragment observes the
 * coin/ticket totals and the email login state for its whole lifetime. In onViewCreated it binds
 * the recycler view and observes the loading/error state only while the view exists.
 */
package jp.melnetor.ui.mypage.top

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import analytics.ScreenInfo
import app.reward.Env
import app.reward.StringResolver
import app.reward.WebUrl
import app.reward.autoCleared
import jp.melnetor.R
import mypage.RecyclerBaseBinding
import app.mypage.top.LoginStateObserver
import app.mypage.top.MyPageTopAdapter
import app.mypage.top.StatsObserver
import mypagetop.UiStateObserver
import app.navigation.AnnounceNavigator
import app.navigation.BookIntentFactory
import app.navigation.HomeIntentFactory
import app.navigation.LoginIntentFactory
import app.navigation.MultiIntentFactory
import app.navigation.ProfileIntentFactory
import app.navigation.PurchaseIntentFactory
import app.navigation.SettingsIntentFactory
import app.navigation.ViewerIntentFactory

/**
 * Has no no-argument constructor, so the system can only recreate this fragment through a fragment
 * factory that supplies these dependencies.
 */
class MyPageTopFragment(
    env: Env,
    webUrl: WebUrl,
    resolver: StringResolver,
    viewModelFactory: ViewModelProvider.Factory,
    signUpRouter: MultiIntentFactory,
    settingRouter: LoginIntentFactory,
    profileRouter: HomeIntentFactory,
    purchaseCoinRouter: PurchaseIntentFactory,
    announceRouter: ViewerIntentFactory,
    helpRouter: BookIntentFactory,
    userCodeRouter: ProfileIntentFactory,
    webViewRouter: AnnounceNavigator,
    deleteAccountRouter: SettingsIntentFactory
) : Fragment(R.layout.fragment_mypage_top),
    ScreenInfo {
    override val screenName: String = "mypage/top"
    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Scoped to this fragment and created by the injected factory on first access, so it outlives
     * view recreation.
     */
    private val viewModel: MyPageTopViewModel by viewModels { viewModelFactory }
    /**
     * Receives the same view model the fragment observes, so the adapter and the observers work on
     * one instance.
     */
    internal val adapter: MyPageTopAdapter by autoCleared {
        MyPageTopAdapter(
            env = env,
            webUrl = webUrl,
            resolver = resolver,
            viewModel = viewModel,
            signUpRouter = signUpRouter,
            purchaseCoinRouter = purchaseCoinRouter,
            profileRouter = profileRouter,
            settingRouter = settingRouter,
            announceRouter = announceRouter,
            helpRouter = helpRouter,
            myPageUserCodeRouter = userCodeRouter,
            webViewRouter = webViewRouter,
            myPageDeleteAccountRouter = deleteAccountRouter
        )
    }

    override val bundle: Bundle?
        get() = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        with(viewModel) {
            // Uses the fragment itself as owner, so these two observers are added once per
            // fragment and stay through view destruction and recreation.
            userPossession.observe(this@MyPageTopFragment, StatsObserver(this@MyPageTopFragment))
            isLoggedIn.observe(this@MyPageTopFragment, LoginStateObserver(this@MyPageTopFragment))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(RecyclerBaseBinding.bind(view)) {
            // Lets data binding expressions follow LiveData only while the view exists.
            lifecycleOwner = viewLifecycleOwner
            // The adapter supplies both the column count and each item's span, so the grid shape
            // is decided there.
            val gridLayoutManager = GridLayoutManager(context, adapter.spanCount)
            gridLayoutManager.spanSizeLookup = adapter.spanSizeLookup
            recyclerView.layoutManager = gridLayoutManager
            recyclerView.adapter = adapter
            // Null turns off item change animations.
            recyclerView.itemAnimator = null
        }

        with(viewModel) {
            // Observed with the view's owner, so it is removed when the view is destroyed and
            // added again on each onViewCreated, never twice at once.
            uiState.observe(viewLifecycleOwner, UiStateObserver(this@MyPageTopFragment))
        }
    }
}
