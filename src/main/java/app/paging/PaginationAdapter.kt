/*
 * A Groupie adapter that holds a content section followed by a state section. update replaces only
 * the content, which keeps the footer row last. Setting loadState swaps that trailing row between
 * nothing, a loading row and an error row whose tap calls onRetry.
 */
package app.paging

import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.OnItemClickListener
import com.xwray.groupie.Section

class PaginationAdapter(val onRetry: (() -> Unit)? = null) : GroupAdapter<GroupieViewHolder>() {
  val contentSection = Section()
  private val stateSection = Section()

  private val loadingItems = listOf(LoadingItem())
  private val errorItems = listOf(ErrorItem())

  var loadState: LoadState = LoadState.IDLE
    set(value) {
      field = value

      when (value) {
        LoadState.IDLE -> stateSection.update(emptyList())
        LoadState.LOADING -> stateSection.update(loadingItems)
        LoadState.ERROR -> stateSection.update(errorItems)
      }
    }

  /** Set to a listener that wraps the rows' own listener (see RetryClickListener). */
  var itemClickListener: OnItemClickListener? = null
    set(value) {
      field = value
      setOnItemClickListener(value)
    }

  init {
    addAll(listOf(contentSection, stateSection))
    // Until itemClickListener is set, a tap on the error row calls onRetry and taps on other rows
    // do nothing.
    setOnItemClickListener(RetryClickListener(this, null))
  }

  override fun update(newGroups: Collection<Group>) {
    contentSection.update(newGroups)
  }
}
