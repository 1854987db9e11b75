package comicbinding

import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.comic.ui.ReadTypeItemUiModel
import jp.melnetor.R

/**
 * Binding of list_item_read_type: one read type on the read-check sheet, its label icon and text.
 */
class ListItemReadTypeBinding private constructor(root: View) : ViewDataBinding(null, root, 0) {
    /** The comic common module's mapper makes it from an inflated layout. */
    constructor(root: View, @Suppress("UNUSED_PARAMETER") component: DataBindingComponent?) : this(root)

    val readTypeText: TextView = root.findViewById(R.id.read_type_text)
    private var uiModel: ReadTypeItemUiModel? = null
    private var dirty = true

    internal fun setUiModel(uiModel: ReadTypeItemUiModel) {
        this.uiModel = uiModel
        dirty = true
        requestRebind()
    }

    override fun executeBindings() {
        dirty = false
        val model = uiModel ?: return
        readTypeText.text = model.text
        readTypeText.setCompoundDrawablesWithIntrinsicBounds(model.labelRes, 0, 0, 0)
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        @JvmStatic
        fun bind(view: View): ListItemReadTypeBinding = ListItemReadTypeBinding(view)
    }
}
