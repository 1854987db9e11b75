package app.paging

import xf.b_2
import xf.c_2
import xf.f_2
import xf.k_2

class PaginationAdapter(val onRetry: (() -> Unit)? = null) : c_2<f_2>() {
  val contentSection = k_2()
  private val stateSection = k_2()

  private val loadingItems = listOf(LoadingItem())
  private val errorItems = listOf(ErrorItem())

  var loadState: LoadState = LoadState.IDLE
    set(value) {
      field = value

      when (value) {
        LoadState.IDLE -> stateSection.v(emptyList())
        LoadState.LOADING -> stateSection.v(loadingItems)
        LoadState.ERROR -> stateSection.v(errorItems)
      }
    }

  init {
    // Content comes first, so the loading or error row always sits after the items.
    o(listOf(contentSection, stateSection))
    v = RetryClickListener(this, null)
  }

  override fun q(newGroups: Collection<b_2>) {
    // Only content is replaced, so the current state row stays in place.
    contentSection.v(newGroups)
  }
}
