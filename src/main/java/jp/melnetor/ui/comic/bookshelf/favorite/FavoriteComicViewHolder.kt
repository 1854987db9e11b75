/*
 * Row holder for a favorite comic. bind casts the model to FavoriteComic, so it must only receive
 * FavoriteComic instances, and wraps it in a FavoriteComicUiModel for the binding.
 */
package jp.melnetor.ui.comic.bookshelf.favorite

import android.view.ViewGroup
import databinding.FavoriteComicItemBinding
import app.favorite.UniqueIdProvider
import melvizo.FavoriteComicUiModel
import jp.melnetor.data.firestore.FavoriteComic
import jp.melnetor.ui.favorite.common.FavoriteItemViewHolder

class FavoriteComicViewHolder(parent: ViewGroup, res: Int, onCheckBoxClicked: FavoriteItemViewHolder.OnCheckBoxClickListener) : FavoriteItemViewHolder<FavoriteComicItemBinding>(parent, res, onCheckBoxClicked) {

    override fun <M : UniqueIdProvider> bind(model: M) {
        binding.setModel(FavoriteComicUiModel(model as FavoriteComic))
    }
}
