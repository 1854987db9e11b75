/*
 * Returns the host activity's ViewModelStore, so view models scoped through it outlive the
 * fragment; throws when detached.
 */
package app.comicdetail.items

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class FragmentViewModelStoreGetter(private val fragment: Fragment) : () -> ViewModelStore{
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
