/*
 * Shows one labelled checkbox row for a profile option; bind copies the ui model's label and
 * checked flag into the binding, and onClick passes the row's item to the view model's
 * onProfileItemClick.
 */
package app.mypage.profile

import adapter.ComicListItem
import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding2.BindingAdapter
import app.ui.profile.CheckBoxBinding
import jp.melnetor.R

class CheckBoxItem(
    val uiModel: CheckBoxUiModel,
    private val viewModel: MyPageProfileViewModel
) : BindingAdapter(
    uiModel.label.hashCode().toLong()
), View.OnClickListener {

    override fun initializeViewBinding(view: View): ViewBinding = CheckBoxBinding.bind(view)

    override fun bind(holder: ViewBinding) {
        (holder as CheckBoxBinding).apply {
            label = uiModel.label
            checked = uiModel.checked
            executePendingBindings()
        }
    }

    override fun onClick(v: View?) {
        viewModel.onProfileItemClick(uiModel.item)
    }

    /**
     * Compares the whole ui model with ==, not just the id.
     */
    override fun isSameItem(item: ComicListItem): Boolean =
        item is CheckBoxItem && item.uiModel == uiModel

    override fun getLayoutId(): Int = R.layout.list_item_check_box
}
