package app.paging

import jp.melnetor.R
import xf.f_2
import xf.g_2

class LoadingItem : g_2<f_2>(0L) {
  override fun f(viewHolder: f_2) {}

  override fun r(): Int {
    return R.layout.list_item_loading
  }

  /**
   * Returns false, unlike ErrorItem, which returns true from this override.
   */
  override fun u(): Boolean {
    return false
  }

  override fun t(other: g_2<*>): Boolean {
    return other is LoadingItem
  }
}
