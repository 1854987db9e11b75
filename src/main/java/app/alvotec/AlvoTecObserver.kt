/*
 * Shows the reward dialog when the observed flag is true and the fragment is newly created or
 * marked firstLoad, and then clears firstLoad so repeated true values do not reopen it.
 */
package app.alvotec

import androidx.lifecycle.Observer
import jp.melnetor.ui.comic.top.ComicTopFragment
import jp.melnetor.ui.comic.top.AlvoTecDialogFragment

class AlvoTecObserver<T>(private val fragment: ComicTopFragment) : Observer<T> {

    override fun onChanged(alvoTecAvailable: T) {
        if (alvoTecAvailable as Boolean) {
            if (fragment.isFirstCreate || fragment.firstLoad) {
                AlvoTecDialogFragment().show(
                    fragment.childFragmentManager,
                    "AlvoTecDialogFragment"
                )
                fragment.firstLoad = false
            }
        } else {
            // A false value re-arms the dialog for the next true value.
            fragment.firstLoad = true
        }
    }
}
