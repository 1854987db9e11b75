/*
 * Routes a click to one of three actions chosen by kind, which also fixes what target must be: 0
 * closes the comment send screen, 1 opens the episodes list, and any other value leaves the
 * welcome screen.
 */
package app.comic.listeners

import android.view.View
import jp.melnetor.ui.comic.comments.ComicCommentSendFragment
import jp.melnetor.ui.comic.detail.ComicEpisodesFragment
import jp.melnetor.ui.welcome.WelcomeActivity
import navigation.FragmentNavigator
import app.reward.UiUtils

class CommentSendClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                (target as ComicCommentSendFragment).apply {
                    // The keyboard is hidden before the pop so it does not stay open over the
                    // previous screen.
                    UiUtils.hideKeyboard(requireActivity())
                    val manager = parentFragmentManager
                    manager.popBackStack()
                }
            }
            1 -> {
                (target as FragmentNavigator).fragmentManager.beginTransaction().apply {
                    replace(jp.melnetor.R.id.fragment_container_view, ComicEpisodesFragment::class.java, null)
                    // Adding to the back stack lets Back return to the replaced screen.
                    addToBackStack(null)
                    commit()
                }
            }
            else -> (target as WelcomeActivity).apply {
                startActivity(topRouter.createIntent(this))
                userPrefs.skipWelcome()
                finish()
            }
        }
    }
}
