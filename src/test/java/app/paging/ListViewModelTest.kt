/*
 * Drives a ListViewModel subclass whose pages come from a map keyed by next token, and checks the
 * items, load state, empty flag and error message it publishes. Each step calls load or cancelLoad
 * and then idles the main looper so the posted LiveData updates land before the asserts. The asked
 * list records each token passed to fetchItems, showing which pages were requested and in what
 * order.
 */
package app.paging

import android.os.Looper
import jp.melnetor.data.entity.ErrorCode
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

/** Paging by next_token through ListViewModel, PagedLoader and FetchLoop. */
@RunWith(RobolectricTestRunner::class)
class ListViewModelTest {
    /** Pages keyed by the token that asks for them; a missing token fails with the given error. */
    private class PagesViewModel(
        private val pages: Map<String?, PagedLoader.PageItem<String, Unit>>,
        private val failure: Throwable = IOException("offline")
    ) : ListViewModel<Unit, String, Unit>() {
        /**
         * Each fetchItems call appends its token, null for the first page.
         */
        val asked = mutableListOf<String?>()
        override suspend fun fetchItems(params: Unit, nextToken: String?): PagedLoader.PageItem<String, Unit> {
            asked += nextToken
            return pages[nextToken] ?: throw failure
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pagesAppendInOrderStopAtTheLastAndRestartOnLoad() {
        val vm = PagesViewModel(mapOf(
            null to PagedLoader.PageItem(listOf("a", "b"), "2"),
            "2" to PagedLoader.PageItem(listOf("c"), null)))
        // Empty observers keep each LiveData active while the test reads its values.
        vm.items.observeForever {}
        vm.loadState.observeForever {}

        vm.load(Unit); idle()
        assertEquals(listOf("a", "b"), vm.items.value)
        // cancelLoad fetches the page for the stored next token "2", and its "c" is appended after
        // "a" and "b".
        vm.cancelLoad(Unit); idle()
        assertEquals(listOf("a", "b", "c"), vm.items.value)
        // Page "2" carries a null next token, so this call asks for nothing: asked still holds
        // only null and "2".
        vm.cancelLoad(Unit); idle()
        assertEquals(listOf(null, "2"), vm.asked)

        // A new load starts from the first page again: items are replaced rather than appended,
        // and null is asked a second time.
        vm.load(Unit); idle()
        assertEquals(listOf("a", "b"), vm.items.value)
        assertEquals(listOf(null, "2", null), vm.asked)
        assertEquals(LoadState.IDLE, vm.loadState.value)
    }

    @Test
    fun aFailedNextPageKeepsTheItemsAndShowsTheErrorRow() {
        // Only the first page exists, so asking for token "2" throws the default IOException.
        val vm = PagesViewModel(mapOf(null to PagedLoader.PageItem(listOf("a"), "2")))
        vm.items.observeForever {}
        vm.loadState.observeForever {}
        vm.showEmpty.observeForever {}

        vm.load(Unit); idle()
        vm.cancelLoad(Unit); idle()

        // The loaded "a" survives the failed next page, loadState becomes ERROR, and showEmpty
        // stays false because the list still has an item.
        assertEquals(listOf("a"), vm.items.value)
        assertEquals(LoadState.ERROR, vm.loadState.value)
        assertFalse(vm.showEmpty.value!!)
    }

    @Test
    fun anInvalidParameterAnswerIsShownAsAMessageNotAsAFailedLoad() {
        // The body carries the INVALID_PARAMETER code, so its message field reaches vm.error and
        // the list is not shown as empty.
        val body = """{"error_code":"${ErrorCode.INVALID_PARAMETER.code}","message":"Enter a keyword","system_error_message":"400"}"""
        val failure = HttpException(Response.error<Any>(400, body.toResponseBody("application/json".toMediaType())))
        // With an empty map even the first page throws this HttpException.
        val vm = PagesViewModel(emptyMap(), failure)
        vm.showEmpty.observeForever {}
        vm.error.observeForever {}

        vm.load(Unit); idle()

        assertEquals("Enter a keyword", vm.error.value)
        assertFalse(vm.showEmpty.value!!)
    }
}
