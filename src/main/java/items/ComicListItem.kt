package items

import com.xwray.groupie.Item

/** The announcement list's name for a Groupie row. */
typealias ComicListItem = Item<*>
