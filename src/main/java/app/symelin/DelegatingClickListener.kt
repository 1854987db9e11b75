/*
 * On click, closes its target: a comic feature activity is finished and a tutorial dialog is
 * dismissed. The private constructor and its two typed public ones let only these types in, so the
 * else cast holds.
 */
package app.symelin

import android.view.View
import jp.melnetor.ui.comic.feature.ComicFeatureActivity
import jp.melnetor.ui.tutorial.TutorialDialogFragment

class DelegatingClickListener private constructor(private val target: Any) : View.OnClickListener {
    constructor(target: ComicFeatureActivity) : this(target as Any)

    constructor(target: TutorialDialogFragment) : this(target as Any)

    override fun onClick(view: View) {
        if (target is ComicFeatureActivity) {
            (target as ComicFeatureActivity).finish()
        } else {
            (target as TutorialDialogFragment).dismiss()
        }
    }
}
