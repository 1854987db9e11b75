/*
 * Shows the comment guideline page in a WebView inside a dialog and lets a coroutine wait for an
 * Int result. The view model receives the guideline URL when the dialog is built.
 * showAsSuspendable shows the dialog, then suspends on a subscription to resultChannel. Closing
 * that channel in onDestroy makes a caller that is still waiting get -2.
 */
package jp.melnetor.ui.comic.comments

import android.app.Dialog
import android.os.Bundle
import dagger.android.support.AndroidSupportInjection
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.comments.TermsBaseBinding as ComicCommentGuidelineBinding
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.BroadcastChannel
import app.terms.TermsViewModel as ComicCommentGuidelineViewModel
import app.reward.WebUrl
import app.comic.listeners.GuidelineDismissListener

class ComicCommentGuidelineFragment : DialogFragment() {
    @Inject
    lateinit var webUrl: WebUrl

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private val viewModel by viewModels<ComicCommentGuidelineViewModel> { viewModelFactory }
    private var binding: ComicCommentGuidelineBinding? = null
    /**
     * A subscription only gets values sent after it opens. show() commits its transaction later,
     * so showAsSuspendable subscribes before the dialog exists and can send.
     */
    val resultChannel = BroadcastChannel<Int>(1)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so webUrl and viewModelFactory are set before
        // restored state or the viewModels delegate touch them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closing makes a pending receive in showAsSuspendable throw, which it turns into -2.
        resultChannel.close()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed and the binding dropped here. Later safe calls such as those in
        // onPause and onResume then do nothing.
        binding?.webView?.destroy()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen dismisses the dialog; the WebView is paused afterwards while the
        // binding still exists.
        dismiss()
        binding?.webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.webView?.onResume()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = ComicCommentGuidelineBinding
            .inflate(layoutInflater, null, false)
            .apply {
                // The fragment itself is the owner because this view is built for the dialog in
                // onCreateDialog, not in onCreateView.
                lifecycleOwner = this@ComicCommentGuidelineFragment
                viewModel = this@ComicCommentGuidelineFragment.viewModel
                webView.settings.javaScriptEnabled = true
                closeButton.setOnClickListener { dismiss() }
                agreeButton.setOnClickListener(GuidelineDismissListener(this@ComicCommentGuidelineFragment))
                reloadButton.setOnClickListener { webView.reload() }
            }
        val url = webUrl.commentGuideline
        // With no URL configured, the view model's url keeps whatever value it already had.
        if (url != null) {
            viewModel.url.value = url
        }
        return MaterialAlertDialogBuilder(requireActivity())
            .setView(binding?.root)
            .create()
    }

    suspend fun showAsSuspendable(fragmentManager: FragmentManager, tag: String?): Int {
        show(fragmentManager, tag)
        // CancellationException is rethrown so coroutine cancellation still propagates. Any other
        // failure becomes -2.
        return try {
            resultChannel.openSubscription().receive()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // No result was delivered, e.g. the channel was closed in onDestroy
            -2
        }
    }
}
