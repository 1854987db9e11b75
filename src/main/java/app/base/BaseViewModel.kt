package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.reward.Env
import app.reward.LoadState
import app.reward.Logger
import app.reward.WebUrl

/**
 * The view model of a screen that shows a web page: the page's url and its load state.
 */
open class BaseViewModel(env: Env, webUrl: WebUrl, logger: Logger) : ViewModel() {
    val url = MutableLiveData<String>()

    val loadState = MutableLiveData(LoadState.IDLE)
}
