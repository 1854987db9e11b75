package app.mypage.announce

import android.view.View
import databinding.ListItemAnnounceBinding
import jp.melnetor.R
import xf.g_2
import app.binding2.a_2

class AnnounceItem(
    val uiModel: AnnounceUiModel
) : a_2<ListItemAnnounceBinding>(uiModel.id) {
    override fun r(): Int = R.layout.list_item_announce

    override fun A(view: View): ListItemAnnounceBinding = ListItemAnnounceBinding.bind(view)

    override fun x(viewBinding: ListItemAnnounceBinding) {
        with(viewBinding) {
            item = uiModel
            // Applies the new item to the views now instead of waiting for the next frame.
            executePendingBindings()
        }
    }

    /**
     * Equal only for another AnnounceItem whose ui model matches field by field.
     */
    override fun t(other: g_2): Boolean {
        return other is AnnounceItem && uiModel == other.uiModel
    }
}
