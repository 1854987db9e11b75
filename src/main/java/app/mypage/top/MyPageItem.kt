/*
 * An adapter item for one row in the common row layout. It binds a MenuRowUiModel as the binding's
 * summary and passes clicks on to the model's optional click function.
 */
package app.mypage.top

import android.view.View
import androidx.viewbinding.ViewBinding
import app.binding2.BindingAdapter
import app.list.ComicListItem
import app.menurow.MenuRowItem
import app.menurow.MenuRowUiModel
import app.report.ReportBaseBinding
import jp.melnetor.R

class MyPageItem(val uiModel: MenuRowUiModel) : BindingAdapter(uiModel.hashCode()),
    View.OnClickListener {
    override fun getLayout(): Int = R.layout.list_item_mypage_common

    override fun initializeViewBinding(view: View): ViewBinding = ReportBaseBinding.bind(view)

    override fun onClick(v: View) {
        // click may be null, as with rows built without one; tapping such a row then does nothing.
        uiModel.click?.invoke(v)
    }

    override fun isSameAs(other: ComicListItem<*>): Boolean {
        return other is MenuRowItem && uiModel == other.uiModel
    }

    override fun bind(viewBinding: ViewBinding) {
        val binding = viewBinding as ReportBaseBinding
        binding.summary = uiModel
        // This pushes the summary to the views immediately instead of on the next frame.
        binding.executePendingBindings()
    }
}
