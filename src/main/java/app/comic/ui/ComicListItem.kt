package app.comic.ui

/** A row of a Groupie list, as the bought comics' list names it. */
typealias ComicListItem = com.xwray.groupie.Item<*>
