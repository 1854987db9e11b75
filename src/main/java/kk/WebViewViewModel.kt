package kk

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hadilq.liveevent.LiveEvent

/**
 * The web view screen's state: the url that its page loads, and the links that leave the page for
 * another app.
 */
class WebViewViewModel : ViewModel() {
    val urlInput = MutableLiveData<String>()

    val openUrlEvent = LiveEvent<Uri>()
}
