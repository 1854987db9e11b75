/*
 * Sets up the profile list's three sections, gender, age and favourite category, in that order,
 * each starting with a header row. The sections stay public so ProfileDataObserver can replace
 * their items on every profile change.
 */
package app.mypage.profile

import adapter.ComicItem
import adapter.ComicItemsHolder
import adapter.ItemSection
import androidx.annotation.StringRes
import app.reward.StringResolver
import format.AdTypeFormatter
import jp.melnetor.R

class ProfileItemsBuilder(
    val resourceResolver: StringResolver,
    val viewModel: MyPageProfileViewModel
) : ComicItemsHolder<ComicItem>() {
    val genderSection = ItemSection()
    val ageSection = ItemSection()
    val categorySection = ItemSection()

    init {
        setSections(
            listOf(
                genderSection.withHeader(resourceResolver, R.string.gender),
                ageSection.withHeader(resourceResolver, R.string.age),
                categorySection.withHeader(resourceResolver, R.string.favorite_comic_category)
            )
        )
        formatter = AdTypeFormatter()
    }

    /**
     * Adds the header row, calls close, and returns the same section so it can be used inline in
     * the section list.
     */
    private fun ItemSection.withHeader(resourceResolver: StringResolver, @StringRes headerText: Int): ItemSection {
        add(HeaderItem(resourceResolver.getString(headerText)))
        close()
        return this
    }
}
