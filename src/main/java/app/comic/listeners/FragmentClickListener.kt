/*
 * Dispatches a click by kind to one of three fragments' actions. These are opening the comment
 * send screen from the comments list, building the inquiry mail on the help screen, or setting the
 * top screen's AlvoTec state. The send screen is gated by the comment guideline: until the user
 * has agreed, the guideline dialog is shown first, and agreement is saved before navigating.
 */
package app.comic.listeners

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import jp.melnetor.ui.comic.comments.ComicCommentGuidelineFragment
import jp.melnetor.ui.comic.comments.ComicCommentSendFragment
import jp.melnetor.ui.comic.comments.ComicCommentsFragment
import jp.melnetor.ui.comic.top.ComicTopFragment
import jp.melnetor.ui.comic.top.AlvoTecState
import jp.melnetor.ui.comic.top.AlvoTecViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import jp.melnetor.ui.mypage.help.MyPageHelpFragment
import jp.melnetor.ui.mypage.help.createMailIntentCoroutine
import jp.melnetor.R

/**
 * kind 0 expects ComicCommentsFragment, kind 2 MyPageHelpFragment; any other value expects ComicTopFragment.
 */
class FragmentClickListener(
  val kind: Int,
  val fragment: Fragment,
) : View.OnClickListener {
  override fun onClick(view: android.view.View) {
    when (kind) {
      0 -> {
        val fragment = this.fragment as ComicCommentsFragment
        if (!fragment.userPrefs.isCommentGuidelineAgreed) {
          // Launched in the view lifecycle scope on the main dispatcher, so the wait for the
          // dialog is cancelled if the view is destroyed, and the transaction runs on the main
          // thread.
          val lifecycleScope = fragment.viewLifecycleOwner.lifecycleScope
          lifecycleScope.launch(fragment.dispatchers.main) {
            val dialog = ComicCommentGuidelineFragment()
            // Only the positive button records agreement and navigates; any other result leaves
            // the user where they are, and the dialog is asked again on the next click.
            when (dialog.awaitResult(fragment.childFragmentManager, null)) {
              DialogInterface.BUTTON_POSITIVE -> {
                // ガイドラインを確認した。
                fragment.userPrefs.markCommentGuidelineAgreed()
                val fragmentManager = fragment.parentFragmentManager
                val sendFragment = ComicCommentSendFragment::class.java
                val transaction = fragmentManager.beginTransaction()
                // Replacing the container and adding the transaction to the back stack lets Back
                // undo the replacement.
                transaction.replace(R.id.fragment_container_view, sendFragment, null)
                transaction.addToBackStack(null)
                transaction.commit()
              }
            }
          }
        } else {
          val fragmentManager = fragment.parentFragmentManager
          val sendFragment = ComicCommentSendFragment::class.java
          val transaction = fragmentManager.beginTransaction()
          transaction.replace(R.id.fragment_container_view, sendFragment, null)
          transaction.addToBackStack(null)
          transaction.commit()
        }
      }
      2 -> {
        // The help screen's inquiry: the mail to support, which the fragment then opens.
        val fragment = this.fragment as MyPageHelpFragment
        val viewModel = fragment.viewModel
        // The subject is read before launching, while the click is being handled and the fragment
        // is attached.
        val subject = fragment.getString(R.string.inquiry_mail_subject)
        viewModel.viewModelScope.launch { viewModel.createMailIntentCoroutine(subject) }
      }
      else -> {
        val fragment = this.fragment as ComicTopFragment
        val viewModel = fragment.alvoTecViewModel
        val actual = viewModel.value as AlvoTecViewModel
        actual.logger.d("[AlvoTecViewModel]: startAlvoTec()")
        val handler = actual.mutableState
        val state = AlvoTecState.Idle
        handler.value = state
      }
    }
  }
}
