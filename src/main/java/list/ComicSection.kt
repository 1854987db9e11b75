package list

import com.xwray.groupie.Group
import com.xwray.groupie.Section

/** A group of rows with an optional header and footer: Groupie's [Section]. */
open class ComicSection : Section {
    constructor() : super()

    constructor(children: Collection<Group>) : super(children)

    /** The header and footer are shown only while the section has rows. */
    fun hideWhenEmpty() = setHideWhenEmpty(true)
}
