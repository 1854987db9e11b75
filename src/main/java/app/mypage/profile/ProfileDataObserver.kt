/*
 * Rebuilds every section of the profile list from each emitted profile. It takes the
 * ProfileItemsBuilder that the fragment holds and, for every gender, age range and category,
 * creates a row whose checked flag mirrors the profile, replacing the section's items. Gender and
 * age rows are checked by equality with the single stored value; category rows are checked by
 * membership in the favourites list.
 */
package app.mypage.profile

import androidx.lifecycle.Observer
import app.user.Gender
import category.ResourceStrings
import jp.melnetor.data.entity.Profile
import jp.melnetor.ui.mypage.profile.MyPageProfileFragment

class ProfileDataObserver(private val fragment: MyPageProfileFragment) : Observer<Profile> {
    override fun onChanged(value: Profile) {
        // The cast throws ClassCastException if the fragment holds any other adapter type.
        val builder = fragment.adapterHolder.value as ProfileItemsBuilder
        val gender = value.gender
        builder.genderSection.setItems(Gender.values().map {
            // first throws NoSuchElementException when no GenderOption shares the gender's code,
            // so the two enums must stay matched by code.
            ProfileOptionItem(
                uiModel = CheckBoxUiModel(
                    item = ProfileItem.GenderItem(it),
                    label = builder.resourceResolver.getString(
                        GenderOption.values().first { option -> option.code == it.code }.labelRes
                    ),
                    checked = it == gender
                ),
                viewModel = builder.viewModel
            )
        })
        val age = value.age
        // Rows follow the enum declaration order.
        builder.ageSection.setItems(AgeRange.values().map {
            ProfileOptionItem(
                uiModel = CheckBoxUiModel(
                    item = ProfileItem.AgeItem(it.age),
                    label = builder.resourceResolver.getString(it.labelRes),
                    checked = it.age == age
                ),
                viewModel = builder.viewModel
            )
        })
        val favoriteCategories = value.favoriteComicCategories
        builder.categorySection.setItems(ResourceStrings.values().map {
            CheckBoxItem(
                uiModel = CheckBoxUiModel(
                    item = ProfileItem.CategoryItem(it.categoryKey),
                    label = builder.resourceResolver.getString(it.labelRes),
                    checked = favoriteCategories.contains(it.categoryKey)
                ),
                viewModel = builder.viewModel
            )
        })
    }
}
