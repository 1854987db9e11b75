/*
 * Renders one single-choice profile option as a radio-button row and routes a tap on the row to
 * the profile view model, which applies the option to the profile. The row's list id is its
 * label's hash code.
 */
package app.mypage.profile

import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding2.BindingAdapter
import app.ui.profile.RadioButtonBinding
import com.xwray.groupie.Item
import jp.melnetor.R

/** A single-choice row (gender, age range): a radio button that the profile checks. */
class ProfileOptionItem(
    val uiModel: CheckBoxUiModel,
    private val viewModel: MyPageProfileViewModel
) : BindingAdapter(uiModel.label.hashCode().toLong()), View.OnClickListener {

    override fun initializeViewBinding(view: View): ViewBinding = RadioButtonBinding.bind(view)

    override fun bind(holder: ViewBinding) {
        (holder as RadioButtonBinding).apply {
            label = uiModel.label
            checked = uiModel.checked
            executePendingBindings()
        }
    }

    override fun onClick(v: View?) {
        viewModel.onProfileItemClick(uiModel.item)
    }

    /**
     * The whole model is compared, so a row whose checked state changed is not treated as the same
     * item.
     */
    override fun isSameItem(item: Item<*>): Boolean =
        item is ProfileOptionItem && item.uiModel == uiModel

    override fun getLayoutId(): Int = R.layout.list_item_radio_button
}
