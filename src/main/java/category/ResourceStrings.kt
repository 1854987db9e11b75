package category

import androidx.annotation.StringRes
import jp.melnetor.R

/**
 * The favorite comic categories that a profile can hold, in their order (R8 unboxed them to ints,
 * 1 to 8). Their keys and names are not in the tree; until they are, each stands by its position.
 */
enum class ResourceStrings(val categoryKey: String, @StringRes val labelRes: Int) {
    CATEGORY_1("category_1", R.string.category_1),
    CATEGORY_2("category_2", R.string.category_2),
    CATEGORY_3("category_3", R.string.category_3),
    CATEGORY_4("category_4", R.string.category_4),
    CATEGORY_5("category_5", R.string.category_5),
    CATEGORY_6("category_6", R.string.category_6),
    CATEGORY_7("category_7", R.string.category_7),
    CATEGORY_8("category_8", R.string.category_8),
}
