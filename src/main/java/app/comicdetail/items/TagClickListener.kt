/*
 * Forwards a click on one tag button to its owning row's tag callback.
 */
package app.comicdetail.items

import android.view.View

class TagClickListener(
    private val tagsItem: TagsItem,
    private val tag: String,
) : View.OnClickListener {

    override fun onClick(v: View) {
        tagsItem.onTagClicked(tag)
    }
}
