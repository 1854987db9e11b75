package comicbinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import app.binding.RebindAllBinding
import app.comic.ui.ReadTypeItemUiModel
import jp.melnetor.R

/**
 * Binding of list_item_read_type: one read type on the read-check sheet, its label icon and text.
 */
class ListItemReadTypeBinding private constructor(root: View) : RebindAllBinding(null, root, 0) {
    /** The comic common module's mapper makes it from an inflated layout. */
    constructor(root: View, @Suppress("UNUSED_PARAMETER") component: DataBindingComponent?) : this(root)

    val readTypeText: TextView = root.findViewById(R.id.read_type_text)
    private var uiModel: ReadTypeItemUiModel? = null

    internal fun setUiModel(uiModel: ReadTypeItemUiModel) {
        this.uiModel = uiModel
        invalidateAll()
    }

    override fun bindViews() {
        val model = uiModel ?: return
        readTypeText.text = model.text
        readTypeText.setCompoundDrawablesWithIntrinsicBounds(model.labelRes, 0, 0, 0)
    }

    companion object {
        @JvmStatic
        fun bind(view: View): ListItemReadTypeBinding = ListItemReadTypeBinding(view)
    }
}
