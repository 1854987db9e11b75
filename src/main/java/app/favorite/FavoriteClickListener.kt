package app.favorite

import android.view.View
import androidx.lifecycle.viewModelScope
import app.comicdetail.items.updateFavoriteComic
import jp.melnetor.ui.comic.detail.ComicDetailFragment
import kotlinx.coroutines.launch

/**
 * The detail header's favourite button: toggles the comic's favourite state through the view model.
 */
class FavoriteClickListener(private val fragment: ComicDetailFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { viewModel.updateFavoriteComic() }
    }
}
