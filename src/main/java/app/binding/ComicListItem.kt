package app.binding

/** A row of a Groupie list, as the bought comics' cells name it. */
typealias ComicListItem = com.xwray.groupie.Item<*>
