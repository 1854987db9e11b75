package listadapter

/** The feature and tag lists name the adapter classes of the package `adapter` from here. */
typealias ComicItem = adapter.ComicItem
typealias ComicItemsHolder<VH> = adapter.ComicItemsHolder<VH>
