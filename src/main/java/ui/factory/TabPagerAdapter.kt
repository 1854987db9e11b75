package ui.factory

import android.content.Context
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.i0
import enums.EnumValues
import tab.TabTitles

class TabPagerAdapter(
    val context: Context,
    fragmentManager: FragmentManager
) : i0(fragmentManager) {
    override fun c(): Int =
        EnumValues.values(3).size

    override fun d(position: Int): CharSequence =
        context.getString(TabTitles.resId(EnumValues.values(3)[position]))
}
