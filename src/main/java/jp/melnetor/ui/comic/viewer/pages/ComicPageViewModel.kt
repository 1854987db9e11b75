/*
 * Holds one comic page's URL as LiveData and implements ObservableAdState. The load state starts
 * at LOADING, and ready and statusText are derived from it through the interface's mappers.
 */
package jp.melnetor.ui.comic.viewer.pages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.reward.LoadState
import app.reward.ObservableAdState

class ComicPageViewModel(url: String) : ViewModel(), ObservableAdState {
  interface Factory
  override val state = MutableLiveData(LoadState.LOADING)
  override val ready: LiveData<Boolean> = ObservableAdState.Mappers.mapState(this)
  override val statusText: LiveData<Boolean> = ObservableAdState.Mappers.mapStatusText(this)

  private val mutableUrl = MutableLiveData(url)
  val url: LiveData<String> = mutableUrl

  /**
   * Reassigns the current URL so that observers receive it again.
   */
  override fun reset() {
    mutableUrl.value = url.value
  }
}
