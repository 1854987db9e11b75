package adapter

import com.xwray.groupie.Group
import com.xwray.groupie.Item
import list.ComicSection

/**
 * A section of the profile list: its header ([add]), shown only while it has rows once [close]d,
 * and its rows, replaced as a whole by [setItems].
 */
class ItemSection : ComicSection() {
    /** Puts [header] above the rows (Groupie's setHeader). */
    fun add(header: Item<*>) = setHeader(header)

    fun close() = hideWhenEmpty()

    fun setItems(items: Collection<Group>) = update(items)
}
