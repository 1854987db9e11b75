/*
 * Routes check box taps from item holders to the adapter. It toggles the tapped item when the
 * selection limit allows, and otherwise reverts the box and shows a warning.
 */
package jp.melnetor.ui.favorite.common

import androidx.databinding.ViewDataBinding
import app.favorite.UniqueIdProvider

class FavoriteCheckListener(
    private val adapter: FavoriteAdapter<UniqueIdProvider, ViewDataBinding>
) : FavoriteItemViewHolder.OnCheckBoxClickListener {

    override fun onCheckBoxClicked(position: Int) {
        adapter.getModel(position)?.let { model ->
            if (adapter.canSelect(model)) {
                adapter.toggleSelection(position, model)
            } else {
                // The tap has already flipped the box on screen, so an unchecked payload flips it
                // back before the warning appears.
                adapter.notifyItemChanged(position, FavoriteAdapter.ToggleCheckBoxPayload(false))
                adapter.showMaxSelectionWarning()
            }
        }
    }

}
