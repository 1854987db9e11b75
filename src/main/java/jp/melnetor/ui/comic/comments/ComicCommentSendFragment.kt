/*
 * Screen for writing a comment on one episode, built with its episode ID and dependencies through
 * the constructor. It creates its view model from the injected creator for that episode. Toolbar,
 * menu and send-button clicks go to listener classes that receive the fragment itself. Progress,
 * error and finish events from the view model go to observer classes that also receive the
 * fragment.
 */
package jp.melnetor.ui.comic.comments

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.transition.MaterialSharedAxis
import databinding.ComicCommentSendBinding
import jp.melnetor.R
import app.comic.listeners.CommentSendButtonListener
import app.comic.listeners.CommentSendClickDispatcher
import app.comic.listeners.CommentSendMenuListener
import app.comic.listeners.ErrorMessageObserver
import app.comic.listeners.FinishObserver
import app.comic.listeners.ProgressObserver
import analytics.ScreenInfo
import app.nickname.NicknameIntentFactory
import app.navigation.SearchIntentFactory as NicknameRouter

class ComicCommentSendFragment(
    private val episodeId: Int,
    private val viewModelFactory: CommentSendViewModel.CommentSendViewModelCreator,
    myPageNicknameRouter: NicknameIntentFactory
) : Fragment(R.layout.fragment_comic_comment_send),
    ScreenInfo {
    /**
     * Empty type used only as an injection key. ComicCommentsActivity casts the injected instance
     * to CommentSendFragmentFactory to reach its provider.
     */
    interface Factory

    /**
     * Exposes the constructor's nickname factory under the NicknameRouter type.
     */
    val nicknameRouter: NicknameRouter = myPageNicknameRouter
    private val screenPath: String = "comic/comment_post"
    val viewModel by viewModels<CommentSendViewModel> {
        // Ignores modelClass and always builds the view model for episodeId. The unchecked cast
        // holds because this delegate only requests CommentSendViewModel.
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return viewModelFactory.create(episodeId) as T
            }
        }
    }

    /**
     * Set in init so the transition is in place before any transaction adds the fragment.
     */
    init {
        sharedElementEnterTransition = MaterialSharedAxis(MaterialSharedAxis.Z, true).apply {
            addTarget(R.id.send_comment_root)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ComicCommentSendBinding.bind(view).apply {
            viewModel = this@ComicCommentSendFragment.viewModel
            // The view lifecycle stops binding updates when the view is destroyed, even if the
            // fragment instance is kept.
            lifecycleOwner = viewLifecycleOwner
            toolbar.inflateMenu(R.menu.menu_comment_send)
            toolbar.setOnMenuItemClickListener(CommentSendMenuListener(this@ComicCommentSendFragment))
            toolbar.setNavigationOnClickListener(CommentSendClickDispatcher(0, this@ComicCommentSendFragment))
            sendCommentButton.setOnClickListener(CommentSendButtonListener(this@ComicCommentSendFragment))
        }
        // Registered against viewLifecycleOwner, so each recreated view gets fresh observers and
        // old ones are removed with the old view.
        viewModel.progressEvent.observe(viewLifecycleOwner, ProgressObserver(this@ComicCommentSendFragment))
        viewModel.errorMessageEvent.observe(viewLifecycleOwner, ErrorMessageObserver(this@ComicCommentSendFragment))
        viewModel.finishEvent.observe(viewLifecycleOwner, FinishObserver(this@ComicCommentSendFragment))
    }

    override val screenName: String
        get() = screenPath

    override val bundle: Bundle?
        get() = null
}
