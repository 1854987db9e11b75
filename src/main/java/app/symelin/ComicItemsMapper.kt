/*
 * Wraps each tagged-comic UI model in a list item and replaces the holder's whole item list with
 * the result; as an Observer, each emission is routed through the same invoke.
 */
package app.symelin

import adapter.ComicItem
import adapter.ComicItemsHolder
import app.comic.ui.ComicWithTagsItem
import app.comic.ui.ComicWithTagsUiModel
import kotlin.jvm.functions.Function1
import androidx.lifecycle.Observer

internal class ComicItemsMapper(private val items: ComicItemsHolder<ComicItem>) :
    Function1<List<ComicWithTagsUiModel>, Unit>, Observer<List<ComicWithTagsUiModel>> {

    override fun invoke(uiModels: List<ComicWithTagsUiModel>) {
        items.setItems(uiModels.map { ComicWithTagsItem(it) })
    }

    override fun onChanged(value: List<ComicWithTagsUiModel>) = invoke(value)
}
