/*
 * Returns the host activity's view model store, so models resolved through it are shared
 * activity-wide; throws if the fragment is detached.
 */
package app.symelin

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

internal class FragmentViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
