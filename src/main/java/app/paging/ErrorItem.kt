package app.paging

import jp.melnetor.R
import xf.f_2
import xf.g_2

/**
 * Every ErrorItem passes 0L, so all instances share the same value.
 */
class ErrorItem : g_2<f_2>(0L) {
  override fun f(viewHolder: f_2) {}

  override fun r(): Int {
    return R.layout.list_item_error
  }

  override fun u(): Boolean {
    return true
  }

  /**
   * Any two ErrorItem instances match here, whatever their identity.
   */
  override fun t(other: g_2<*>): Boolean {
    return other is ErrorItem
  }
}
