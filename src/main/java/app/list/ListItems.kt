package app.list

/** The my-page top names the list classes of the package `list` from here. */
typealias ComicListItem<VH> = list.ComicListItem<VH>
typealias ComicItem = list.ComicItem
typealias ComicSection = list.ComicSection
typealias ComicItemsHolder<VH> = list.ComicItemsHolder<VH>
