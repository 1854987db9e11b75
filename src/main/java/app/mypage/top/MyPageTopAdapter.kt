/*
 * Builds the list for the my page top screen as five sections in fixed order: account, support,
 * app info, a static menu of links, and account deletion. The first three start empty and are
 * public, so observers can fill them later. The menu and delete sections are built once, here,
 * from string resources, routers and build info. Every section gets a header, the delete section
 * also gets a footer, and all item clicks go through one SafeClickListener.
 */
package app.mypage.top

import android.content.Intent
import android.view.View
import androidx.lifecycle.viewModelScope
import app.list.ComicItem
import app.list.ComicItemsHolder
import app.list.ComicListItem
import app.list.ComicSection
import app.menurow.MenuRowItem
import app.menurow.MenuRowUiModel
import app.navigation.AnnounceNavigator
import app.navigation.BookIntentFactory
import app.navigation.HomeIntentFactory
import app.navigation.LoginIntentFactory
import app.navigation.MultiIntentFactory
import app.navigation.ProfileIntentFactory
import app.navigation.PurchaseIntentFactory
import app.navigation.SettingsIntentFactory
import app.navigation.ViewerIntentFactory
import app.paging.SafeClickListener
import app.reward.Env
import app.reward.StringResolver
import app.reward.WebUrl
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import jp.melnetor.R
import jp.melnetor.ui.mypage.top.MyPageTopViewModel
import jp.melnetor.ui.mypage.top.UpdateUserInfoAction
import kotlinx.coroutines.launch

class MyPageTopAdapter(
    env: Env,
    private val webUrl: WebUrl,
    private val resolver: StringResolver,
    private val viewModel: MyPageTopViewModel,
    val signUpRouter: MultiIntentFactory,
    val purchaseCoinRouter: PurchaseIntentFactory,
    val profileRouter: HomeIntentFactory,
    val settingRouter: LoginIntentFactory,
    val announceRouter: ViewerIntentFactory,
    val helpRouter: BookIntentFactory,
    val myPageUserCodeRouter: ProfileIntentFactory,
    val webViewRouter: AnnounceNavigator,
    val myPageDeleteAccountRouter: SettingsIntentFactory,
) : ComicItemsHolder<ComicItem>() {
    /**
     * StatsObserver fills this section with a single points item.
     */
    val accountSection = ComicSection()
    /**
     * LoginStateObserver fills this with the sign-up item while logged out and clears it on login.
     */
    val supportSection = ComicSection()
    /**
     * LoginStateObserver fills this with the menu grid entries.
     */
    val appInfoSection = ComicSection()

    /**
     * Forwards a click only to items that implement View.OnClickListener. Clicks on any other item
     * are dropped.
     */
    private object ClickHandler : Function2<ComicListItem<*>, View, Unit> {
        override fun invoke(item: ComicListItem<*>, view: View) {
            val listener = item as? View.OnClickListener
            listener?.onClick(view)
        }
    }

    /**
     * Opens the Play Services open-source licenses screen from the clicked view's context.
     */
    private object OpenSourceLicenseAction : Function1<View, Unit> {
        override fun invoke(view: View) {
            view.context.startActivity(Intent(view.context, OssLicensesMenuActivity::class.java))
        }
    }

    init {
        // The user code row opens the screen built by myPageUserCodeRouter.
        val ui = MenuRowUiModel(
            resolver.getString(R.string.user_code),
            click = {
                it.context.startActivity(
                    myPageUserCodeRouter.createIntent(it.context)
                )
            },
        )
        val item = MenuRowItem(ui)
        val menuSection = ComicSection(listOf(item, DividerItem(), MenuRowItem(
            MenuRowUiModel(
                resolver.getString(R.string.term_of_service),
                click = {
                    it.context.startActivity(
                        webViewRouter.createIntent(it.context, resolver.getString(R.string.term_of_service),
                            webUrl.termsOfService)
                    )
                },
            )
        ), DividerItem(), MenuRowItem(
            MenuRowUiModel(
                resolver.getString(R.string.privacy_policy),
                click = {
                    it.context.startActivity(
                        webViewRouter.createIntent(it.context, resolver.getString(R.string.privacy_policy),
                            webUrl.privacyPolicy)
                    )
                },
            )
        ), DividerItem(), MenuRowItem(
            MenuRowUiModel(
                resolver.getString(R.string.open_source_license),
                click = OpenSourceLicenseAction
            )
        ), DividerItem(), MenuRowItem(
            MenuRowUiModel(
                resolver.getString(R.string.version),
                "${env.appVersion}${if (env.buildNumber.isNotEmpty()) {
                    ".${env.buildNumber}"
                } else {
                    env.buildNumber
                }}"
            )
        ), DividerItem(), MenuRowItem(
            MenuRowUiModel(
                resolver.getString(R.string.update_user_info),
                icon = R.drawable.ic_reload,
                click = {
                    viewModel.viewModelScope.launch(block = UpdateUserInfoAction(viewModel))
                }
            )
        )))

        // Account deletion uses MyPageItem, with the common row layout, and opens the screen built
        // by myPageDeleteAccountRouter.
        val deleteSection = ComicSection(
            listOf(
                MyPageItem(
                    MenuRowUiModel(
                        resolver.getString(R.string.delete_account),
                        click = {
                            it.context.startActivity(myPageDeleteAccountRouter.createIntent(it.context))
                        }
                    )
                )
            )
        )

        // Sets the title the licenses screen will show; this is a static setting on the library
        // activity.
        OssLicensesMenuActivity.setActivityTitle(resolver.getString(R.string.open_source_license))

        // Grid menu entries span 1 of these 3 columns.
        spanCount = 3

        // The order of this list is the order in which the sections are displayed.
        val sections: List<ComicSection> = listOf(
            accountSection.apply { setHeader(ItemUpdateListener()) },
            supportSection.apply {
                setHeader(ItemUpdateListener())
                // Only this section is marked to hide when empty, and it is the one cleared on
                // login.
                hideWhenEmpty()
            },
            appInfoSection.apply { setHeader(ItemUpdateListener()) },
            menuSection.apply { setHeader(ItemUpdateListener()) },
            deleteSection.apply {
                setHeader(ItemUpdateListener())
                setFooter(ItemUpdateListener())
            },
        )
        // The live section objects are added here, so later updates from the observers change the
        // list in place.
        update(sections) // Set List
        // The cast assumes every clicked entry is a ComicListItem. ClickHandler then decides
        // whether the item reacts.
        onItemClickListener = SafeClickListener { item, view -> ClickHandler(item as ComicListItem<*>, view) }
    }

}
