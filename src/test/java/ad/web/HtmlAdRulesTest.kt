/*
 * Checks two rules of the HTML ad code: HtmlCache.unzip choosing the page that indexUrl points at
 * and refusing entries that would land outside its output folder, and ViewLogManager.purgeOld
 * removing view logs by age and sent state. Every archive the zip helper builds holds the same
 * small page in each entry, so only the entry paths differ between cases.
 */
package ad.web

import common.ApplicationHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.Calendar
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class HtmlAdRulesTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Rewrites ad.zip in the cache folder on each call, so each unzip case sees only its own
     * entries.
     */
    private fun zip(vararg entries: String): HtmlCache {
        val file = File(context.cacheDir, "ad.zip")
        ZipOutputStream(file.outputStream()).use { zip ->
            entries.forEach { zip.putNextEntry(ZipEntry(it)); zip.write("<html/>".toByteArray()); zip.closeEntry() }
        }
        return HtmlCache(context, file.path, 9)
    }

    @Test
    fun unzipPicksTheOnlyPageOrIndexAndRejectsEntriesOutsideItsFolder() {
        val single = zip("img/a.png", "start.html")
        HtmlCache.unzip(single)
        assertEquals("file://${single.outputDir}/output/start.html", single.indexUrl)

        val several = zip("a.html", "web/index.html")
        HtmlCache.unzip(several)
        assertEquals("file://${several.outputDir}/output/web/index.html", several.indexUrl)

        // Two pages and no index.html leave no single choice, so unzip throws; a path climbing out
        // with ../ must fail as a SecurityException.
        assertThrows(Exception::class.java) { HtmlCache.unzip(zip("a.html", "b.html")) }
        assertThrows(SecurityException::class.java) { HtmlCache.unzip(zip("../../evil.html")) }
    }

    @Test
    fun purgeDropsOnlySentLogsOlderThanTheGivenDays() {
        ApplicationHolder.context = context
        val manager = ViewLogManager()
        // Each time is set back hoursAgo hours from now, so 72 hours is three days, past the 2-day
        // limit, and 1 hour is inside it.
        fun entry(token: String, sent: Boolean, hoursAgo: Int) = ViewLogEvent("1", false, token, "b", sent,
            Calendar.getInstance().apply { add(Calendar.HOUR, -hoursAgo) }.time)
        manager.entries.addAll(listOf(entry("old-sent", true, 72), entry("old-unsent", false, 72), entry("new-sent", true, 1)))

        // Only old-sent is both sent and older than 2 days; the old unsent entry and the fresh
        // sent one remain, in their original order.
        manager.purgeOld(2)

        assertEquals(listOf("old-unsent", "new-sent"), manager.entries.map { it.token })
    }
}
