/*
 * Returns the same wrapped fragment on every invoke, as a fragment producer.
 */
package app.nickname

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

internal class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {

    override fun invoke(): Fragment = fragment
}
