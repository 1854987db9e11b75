/*
 * Shows the help page in a WebView and links it to MyPageHelpViewModel through data binding.
 * onViewCreated binds the view, sets the help URL on the view model when one is configured and
 * observes state for as long as the view lives. The WebView is resumed, paused and destroyed
 * together with the fragment.
 */
package jp.melnetor.ui.mypage.help

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import app.mypage.listeners.FinishOnClickListener
import app.mypage.listeners.HelpStateObserver
import jp.melnetor.R
import kj.FragmentMypageHelpBinding
import app.comic.listeners.FragmentClickListener
import app.reward.WebUrl

import analytics.ScreenInfo

class MyPageHelpFragment(
    private val viewModelFactory: ViewModelProvider.Factory,
    private val webUrl: WebUrl,
) : Fragment(R.layout.fragment_mypage_help), ScreenInfo {
    /**
     * Set only between onViewCreated and onDestroyView, which is why the lifecycle callbacks use
     * safe calls.
     */
    private var binding: FragmentMypageHelpBinding? = null
    override val screenName: String = "mypage/inquiry"
    override val bundle: Bundle?
        get() = null

    internal val viewModel by viewModels<MyPageHelpViewModel> { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentMypageHelpBinding.bind(view).apply {
            // Lets LiveData-bound expressions in the layout update while this view exists.
            setLifecycleOwner(viewLifecycleOwner)
            setViewModel(this@MyPageHelpFragment.viewModel)
            with(webView) { settings.javaScriptEnabled = true }
            toolbar.setNavigationOnClickListener(FinishOnClickListener(0, this@MyPageHelpFragment))
            inquiryButton.setOnClickListener(FragmentClickListener(2, this@MyPageHelpFragment))
        }
        with(viewModel) {
            // When no help URL is configured, the url value is left as it was.
            webUrl.help?.let(url::setValue)
            state.observe(viewLifecycleOwner, HelpStateObserver(this@MyPageHelpFragment))
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.webView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        binding?.webView?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Destroyed before the binding is cleared, because the reference is gone afterward.
        binding?.webView?.destroy()
        binding = null
    }
}
