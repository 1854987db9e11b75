/*
 * A MaterialButton that, on API 23 only, posts a single refreshDrawableState after its first
 * setSelected call if that call selects; on other API levels it behaves like MaterialButton.
 */
package jp.melnetor.ui.comic.common

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

class IconTintWorkaroundButton @JvmOverloads constructor(
  context: Context, attrs: AttributeSet?
) : MaterialButton(context, attrs, 0) {
  private val isIconTintBuggy: Boolean = Build.VERSION.SDK_INT == Build.VERSION_CODES.M
  private var hasPostedRefresh: Boolean = false

  override fun setSelected(selected: Boolean) {
    super.setSelected(selected)
    if (isIconTintBuggy.not()) return

    // Refresh the drawable state once, after the first selection
    if (hasPostedRefresh.not() && selected) {
      post { refreshDrawableState() }
    }
    // Set after the first call whatever its value, so a first call with false means no refresh is
    // ever posted.
    hasPostedRefresh = true
  }
}
