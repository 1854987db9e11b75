/*
 * On each emitted pair, it replaces the adapter's account section with one points item.
 */
package app.mypage.top

import androidx.lifecycle.Observer
import jp.melnetor.ui.mypage.top.MyPageTopFragment

internal class StatsObserver(
    private val fragment: MyPageTopFragment,
) : Observer<Pair<Int, Int>> {
    override fun onChanged(value: Pair<Int, Int>) {
        val status = value!!
        val adapter = fragment.adapter
        // The whole section is replaced each time, so it always holds exactly one item, built from
        // both pair values and the coin purchase router.
        adapter.accountSection.update(
            listOf(PointsItem(status.first, status.second,
                adapter.purchaseCoinRouter)))
    }
}
