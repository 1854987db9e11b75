/*
 * Shows the help dialog in the fragment's child fragment manager, but only when no fragment tagged
 * "HelpDialogFragment" is already present, so repeated taps do not stack dialogs.
 */
package app.comicdetail.items

import jp.melnetor.ui.comic.detail.ComicDetailFragment
import jp.melnetor.ui.comic.detail.HelpDialogFragment

class ShowHelpDialogAction(private val fragment: ComicDetailFragment) : () -> Unit {
    override fun invoke() {
        val fragmentManager = fragment.childFragmentManager
        if (fragmentManager.findFragmentByTag("HelpDialogFragment") == null) {
            HelpDialogFragment().show(fragmentManager, "HelpDialogFragment")
        }
    }
}
