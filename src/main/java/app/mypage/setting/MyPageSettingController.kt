/*
 * Adapter for the settings list, filled once at construction with rows in display order. The list
 * ends in a section that starts empty, which NicknameObserver later fills with the nickname row.
 * Row clicks pass through SafeClickListener to SettingClickHandler, which runs a MenuRowItem's
 * onClick or handles the dark-mode row.
 */
package app.mypage.setting

import android.os.Build
import app.auth.AuthProvider as LoginType
import app.darkmode.DarkModeRowItem
import app.darkmode.DarkModeRowModel
import app.menu.MenuRowItem
import app.menu.MenuRowUiModel
import app.navigation.ReaderIntentFactory
import app.navigation.SearchIntentFactory
import app.paging.SafeClickListener
import app.reward.StringResolver
import appprefs.DarkModeStore
import jp.melnetor.R
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

class MyPageSettingController(
        val resolver: StringResolver,
        val myPageNicknameRouter: SearchIntentFactory,
        val notificationRouter: ReaderIntentFactory,
        viewModel: MyPageSettingViewModel,
        val myPageSettingPref: DarkModeStore
) : GroupAdapter<GroupieViewHolder>() {
    /**
     * Kept as a field so NicknameObserver can replace its contents, and it stays empty until the
     * first nickname arrives.
     */
    val section = Section()

    init {
        addAll(buildList {
            add(MenuRowItem(MenuRowUiModel(resolver.getString(R.string.notification_setting), onClick = NotificationSettingsClick(this@MyPageSettingController))))
            if (Build.VERSION.SDK_INT >= 24) {
                add(DarkModeRowItem(DarkModeRowModel(myPageSettingPref)))
            }

            add(MenuRowItem(MenuRowUiModel(resolver.getString(R.string.delete_cache_file), onClick = ClearCacheClick(this@MyPageSettingController))))

            // The mail address row is added only for email logins, and it shows the value the view
            // model read when it was created.
            if (viewModel.loginType == LoginType.EMAIL) {
                add(MenuRowItem(MenuRowUiModel(
                  resolver.getString(R.string.mail_address),
                  viewModel.mailAddress
                )))
            }

            add(section)
        })
        setOnItemClickListener(SafeClickListener(SettingClickHandler))
    }
}
