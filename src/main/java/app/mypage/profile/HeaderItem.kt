/*
 * A list row that shows a section heading, with the text pushed into a text binding.
 */
package app.mypage.profile

import adapter.ComicListItem
import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding2.BindingAdapter
import app.ui.profile.TextBinding
import jp.melnetor.R

class HeaderItem(val headerText: String) : BindingAdapter(
    0L
) {
    override fun initializeViewBinding(view: View): ViewBinding = TextBinding.bind(view)

    override fun bind(holder: ViewBinding) {
        (holder as TextBinding).apply {
            text = headerText
            executePendingBindings()
        }
    }

    /**
     * Any two headers count as the same item, whatever their text.
     */
    override fun isSameItem(item: ComicListItem): Boolean = item is HeaderItem

    override fun getLayoutId(): Int = R.layout.list_item_mypage_profile_header
}
