/*
 * Supplies the same wrapped fragment on every call, as a lambda.
 */
package app.comic.listeners

import androidx.fragment.app.Fragment

class FragmentProvider(val fragment: Fragment) : () -> Fragment {
  override fun invoke(): Fragment {
    return fragment
  }
}
