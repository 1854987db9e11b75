package app.symelin

import adapter.ComicItem
import adapter.ComicItemsHolder
import app.comic.ui.ComicWithTagsItem
import app.comic.ui.ComicWithTagsUiModel
import kotlin.jvm.functions.Function1

internal class ComicItemsMapper(private val items: ComicItemsHolder<ComicItem>) :
    Function1<List<ComicWithTagsUiModel>, Unit> {

    override fun invoke(uiModels: List<ComicWithTagsUiModel>) {
        // Replaces the holder's whole list on each emission; an empty input list clears it.
        items.setItems(uiModels.map { ComicWithTagsItem(it) })
    }
}
