/*
 * Checks how PaginationAdapter places one state row after its content according to loadState, and
 * that only the error row's click calls the retry lambda. Each change is followed by layOut, which
 * measures and lays out the list at 480 by 800 so its children reflect the adapter.
 */
package app.paging

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.alvotec.DividerItem
import jp.melnetor.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PaginationAdapterTest {
    /**
     * The RecyclerView creates child views only during layout, so each check needs an exact
     * measure and layout first.
     */
    private fun layOut(list: RecyclerView) {
        list.measure(
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)
    }

    @Test
    fun stateRowFollowsTheContentAndAnErrorRowRetries() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        var retries = 0
        // The lambda counts calls so the test can tell which clicks reach it.
        val adapter = PaginationAdapter { retries++ }
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // Without an animator, removed rows leave at once and childCount matches the adapter.
            itemAnimator = null
            this.adapter = adapter
        }
        FrameLayout(context).addView(list)

        adapter.loadState = LoadState.LOADING
        adapter.update(listOf(DividerItem()))
        layOut(list)
        // The content row comes first and the state row after it.
        assertEquals(2, list.childCount)
        assertTrue(adapter.getItem(0) is DividerItem)
        assertTrue(adapter.getItem(1) is LoadingItem)
        // Clicking the content row must not retry, so retries stays 0.
        list.getChildAt(0).performClick()
        assertEquals(0, retries)

        // With no content the error row is the only row, at position 0, and its view type is the
        // list_item_error layout id.
        adapter.update(emptyList())
        adapter.loadState = LoadState.ERROR
        layOut(list)
        assertEquals(1, list.childCount)
        val errorRow = list.getChildAt(0)
        assertEquals(R.layout.list_item_error, adapter.getItemViewType(0))

        errorRow.performClick()
        assertEquals(1, retries)

        // IDLE shows no state row, so with no content the list has no children.
        adapter.loadState = LoadState.IDLE
        layOut(list)
        assertEquals(0, list.childCount)
    }
}
