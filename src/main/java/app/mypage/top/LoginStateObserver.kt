/*
 * Keeps the my page top list in step with an observed login flag by rewriting two sections of the
 * fragment's adapter on every change. When logged out, the support section holds a sign-up item;
 * when logged in, it is cleared. The menu grid is then rebuilt from scratch, so the login entry
 * appears only while logged out. Each grid entry gets a click action that holds the adapter and
 * reads its router when clicked.
 */
package app.mypage.top

import androidx.lifecycle.Observer
import app.list.ComicListItem
import jp.melnetor.R
import jp.melnetor.ui.mypage.top.MyPageTopFragment

internal class LoginStateObserver(
    private val fragment: MyPageTopFragment,
) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {

        val isLoggedIn = value!!

        with(fragment.adapter) {
            if (isLoggedIn) {
                // The adapter marks only this section with hideWhenEmpty, and this is the branch
                // that empties it.
                supportSection.clear()
            } else {
                supportSection.update(
                    listOf(
                        SignUpItem(signUpRouter)
                    )
                )
            }
            appInfoSection.apply {
                // The list is rebuilt whole on every change and handed to update, so its add order
                // is the grid order: profile, notice, login (logged out only), contact, setting.
                val items = buildList<ComicListItem<*>> {
                    // Here this@with is the adapter, not the list builder, which is why the label
                    // is needed.
                    add(
                        MenuItem2(
                            MenuUiModel(
                                R.drawable.ic_mypage_profile,
                                R.string.menu_profile,
                                ProfileClickAction(this@with),
                            )
                        )
                    )

                    add(
                        MenuItem2(
                            MenuUiModel(
                                R.drawable.ic_mypage_notice,
                                R.string.menu_notice,
                                NoticeClickAction(this@with),
                            )
                        )
                    )
                    // Logged in, the list has four entries; logged out, it has five.
                    if (!isLoggedIn) {
                        add(
                            MenuItem2(
                                MenuUiModel(
                                    R.drawable.ic_mypage_login,
                                    R.string.menu_login,
                                    LoginClickAction(this@with),
                                )
                            )
                        )
                    }
                    add(
                        MenuItem2(
                            MenuUiModel(
                                R.drawable.ic_mypage_contact,
                                R.string.menu_contact,
                                ContactClickAction(this@with),
                            )
                        )
                    )
                    add(
                        MenuItem2(
                            MenuUiModel(
                                R.drawable.ic_mypage_setting,
                                R.string.menu_setting,
                                SettingClickAction(this@with),
                            )
                        )
                    )
                }
                update(
                    items
                )
            }
        }
    }
}
