/*
 * Shows a web page in a toolbar screen, taking the title and URL from the launching intent's TITLE
 * and URL extras. The URL goes into the view model's urlInput, which the data-bound layout reads.
 * URLs that the view model emits through openUrlEvent are handed to another app. Back moves
 * through the WebView history before closing the screen.
 */
package jp.melnetor.ui.webview

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import kk.WebViewViewModel
import webviewbinding.ActivityWebViewBinding
import app.reward.setupSharedElementEnter
import base.BaseActivity

class WebViewActivity : BaseActivity() {

    /**
     * Built on first access using viewModelFactory, so the factory must be assigned before
     * onCreate reads the URL extra.
     */
    private val viewModel by viewModels<WebViewViewModel> { viewModelFactory }

    lateinit var viewModelFactory: ViewModelProvider.Factory

    val binding by lazy {
        ActivityWebViewBinding.inflate(layoutInflater)
    }

    override fun onBackPressed() {
        (if (binding.webView.canGoBack()) binding.webView else null)?.goBack() ?: super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupSharedElementEnter()
        super.onCreate(savedInstanceState)

        title = intent.getStringExtra("TITLE")

        // A missing URL extra leaves urlInput untouched.
        intent.getStringExtra("URL")?.let(viewModel.urlInput::setValue)

        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        with(binding.webView) {
            settings.javaScriptEnabled = true
        }

        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        viewModel.openUrlEvent.observe(this) {
            startActivity(Intent(Intent.ACTION_VIEW, it))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.webView.destroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up closes the screen with the shared element return transition instead of
                // navigating to a parent.
                finishAfterTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
    }
}
