/*
 * A function object that always returns the fragment it was built with, typed as Any.
 */
package app.obvedor.ui

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Any {
    override fun invoke(): Any = fragment
}
