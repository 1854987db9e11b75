package app.terms

import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The comment guideline page: the URL that the WebView shows, and whether the page has finished
 * loading, which enables the agree button.
 */
class TermsViewModel : ViewModel() {
    val url = MutableLiveData<String>()
    val termsUrl: LiveData<String> get() = url

    private val loaded = MutableLiveData(false)
    val agreeEnabled: LiveData<Boolean> = loaded

    val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String?, favicon: android.graphics.Bitmap?) {
            loaded.value = false
        }

        override fun onPageFinished(view: WebView, url: String?) {
            loaded.value = true
        }
    }
}
