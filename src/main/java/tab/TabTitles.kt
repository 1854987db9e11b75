package tab

import enums.EnumCodec
import jp.melnetor.R

/**
 * The bookshelf's tabs, stored as ints (ordinal + 1): favourites, bought comics, read history.
 */
object TabTitles {
    const val FAVORITE = 1
    const val PURCHASED = 2
    const val READ = 3

    /** The string resource of a tab's title. */
    @JvmStatic
    fun resId(tab: Int): Int = when (EnumCodec.ordinal(tab)) {
        0 -> R.string.bookshelf_tab_favorite
        1 -> R.string.bookshelf_tab_purchased
        else -> R.string.bookshelf_tab_read
    }
}
