/*
 * Binds favorite comics from a paged Firestore query into FavoriteComicItemBinding rows. All of
 * its behavior comes from FavoriteAdapter, and clicks on the list go to the given handler.
 */
package jp.melnetor.ui.comic.bookshelf.favorite

import android.content.Context
import com.firebase.ui.firestore.paging.FirestorePagingOptions
import databinding.FavoriteComicItemBinding
import melvizo.FavoriteComicClickHandler
import jp.melnetor.data.firestore.FavoriteComic
import jp.melnetor.ui.favorite.common.FavoriteAdapter

class FavoriteComicAdapter(context: Context, options: FirestorePagingOptions<FavoriteComic>, onListClicked: FavoriteComicClickHandler) : FavoriteAdapter<FavoriteComic, FavoriteComicItemBinding>(context, options, onListClicked)
