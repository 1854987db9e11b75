/*
 * An adapter item for one grid menu entry. It binds a MenuUiModel into the menu layout through
 * data binding and forwards clicks to the model's click function.
 */
package app.mypage.top

import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding2.BindingAdapter
import app.list.ComicListItem
import jp.melnetor.R
import mypage.ItemImageBinding

/**
 * Grid menu entry on the my page top screen
 *
 * (Profile) (Notice) (Login, only when logged out) (Contact) (Setting)
 */
internal class MenuItem2(
    val uiModel: MenuUiModel,
) : BindingAdapter(), View.OnClickListener {

    override fun getLayout(): Int = R.layout.list_item_mypage_top_menu

    /**
     * Each entry takes one span, and the adapter sets spanCount to 3, so three entries share a
     * row.
     */
    override fun getSpanSize(spanCount: Int): Int = 1

    override fun initializeViewBinding(view: View): ViewBinding = ItemImageBinding.bind(view)

    override fun onClick(v: View?) {
        uiModel.click(v)
    }

    /**
     * MenuUiModel is a data class, so this compares the click function too. The click action
     * classes compare by identity, so entries rebuilt with new actions do not match old ones.
     */
    override fun isSameAs(other: ComicListItem<*>): Boolean =
        other is MenuItem2 && other.uiModel == uiModel

    override fun bind(viewBinding: ViewBinding) {
        (viewBinding as ItemImageBinding).item = uiModel
        // This applies the new model to the views at once rather than waiting for the next frame.
        viewBinding.executePendingBindings()
    }
}
