/*
 * Opens comic.db through ComicDatabase.getInstance and checks each DAO against Room's generated
 * implementation. tearDown closes the instance and clears its static field, so the next test's
 * getInstance opens the file again. Two tests round-trip titles, episode histories, comments,
 * pending reads and alarms. The third writes a version 1 schema by hand with plain SQLite before
 * the first getInstance. Room must then migrate that file, keeping its rows, before the alarm
 * table can be used.
 */
package jp.melnetor.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.model.AlarmRegisteredComicKey
import app.model.ComicTitle
import app.model.EpisodeHistory
import app.model.EpisodeRelated
import app.model.PendingToRead
import app.model.PostedComment
import jp.melnetor.data.db.ComicDatabase
import jp.melnetor.data.db.ComicDatabase_Impl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** comic.db as the app opens it (ComicDatabase.getInstance), through Room's ComicDatabase_Impl. */
@RunWith(RobolectricTestRunner::class)
class ComicDatabaseTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Closing first releases the file. Clearing the private field afterwards makes the next
        // getInstance build a new database rather than return this closed one.
        ComicDatabase.getInstance(context).close()
        ComicDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun titlesAndEpisodeHistoriesRoundTrip() = runBlocking {
        val db = ComicDatabase.getInstance(context)
        // Checks that the singleton really is Room's generated class, so every DAO below runs
        // Room's generated SQL.
        assertTrue(db is ComicDatabase_Impl)
        val titles = db.comicTitleDao()
        titles.insert(ComicTitle("harbor-lights", "Harbor Lights", "https://img/1", 1000L, null, true))
        // The next assertion shows what this call changes: recoversAt goes from 1000 to null,
        // lastReadAt from null to 2000, and the visible flag from true to false.
        titles.updateState("harbor-lights", null, 2000L, false)
        assertEquals(ComicTitle("harbor-lights", "Harbor Lights", "https://img/1", null, 2000L, false), titles.findByKey("harbor-lights"))
        // An unknown key gives a count of 0 rather than an error.
        assertEquals(0, titles.countByKey("paper-moon"))

        // The version 1 schema in the migration test makes EpisodeHistory.episodeId a foreign key
        // to EpisodeRelated. The related rows therefore go in before the histories that refer to
        // them.
        db.episodeHistoryUpserter().upsertAll(arrayOf(EpisodeRelated(101, "harbor-lights"), EpisodeRelated(102, "harbor-lights")))
        val episodes = db.comicEpisodeRepository()
        episodes.insertAll(arrayOf(
            EpisodeHistory(101, 5000L, null, 0, 3, true),
            EpisodeHistory(102, 7000L, 9000L, 0, 2, false)))
        // Only lastPage changes here: 0 becomes 12, while readAt, expiresAt, the read type 3 and
        // purchased keep their inserted values.
        episodes.updateLastPage(101, 12)

        // The read type goes in as its code and comes back from its stored label.
        assertEquals(EpisodeHistory(101, 5000L, null, 12, 3, true), episodes.getByEpisodeId(101))
        // Both episodes belong to harbor-lights, so the latest readAt is 7000 from episode 102,
        // not 5000 from 101.
        assertEquals(7000L, episodes.getLatestReadAt("harbor-lights"))
        assertEquals(false, episodes.isPurchased(102))
        // An episode with no history row reads back as null.
        assertNull(episodes.getByEpisodeId(103))
    }

    @Test
    fun commentsPendingReadsAndAlarmsRoundTrip() = runBlocking {
        val db = ComicDatabase.getInstance(context)
        db.comicTitleRepository().insert(PostedComment(101))
        // observeCount returns a Flow, and first() takes its current value, which is 1 after the
        // insert.
        assertEquals(1, db.comicTitleRepository().observeCount(101).first())

        db.episodeHistoryQueries().save(PendingToRead(102, "harbor-lights"))
        assertEquals(listOf(102), db.episodeHistoryQueries().getEpisodeIdsByKey("harbor-lights"))
        // Clearing episode 102 removes the key's only pending read, so the count is 0.
        db.episodeHistoryQueries().clearEpisode(102)
        assertEquals(0, db.episodeHistoryQueries().countByKey("harbor-lights"))

        // The title row goes in first, so getAlarmTitles has a ComicTitle to return for the
        // alarm's key.
        db.comicTitleDao().insert(ComicTitle("harbor-lights", "Harbor Lights", "https://img/1", 3000L, null, true))
        db.alarmDao().insert(AlarmRegisteredComicKey("harbor-lights"))
        assertEquals(listOf("harbor-lights"), db.alarmDao().getAlarmTitles().map { it.key })
        assertEquals(1, db.alarmDao().count())
    }

    @Test
    fun aVersionOneFileOpensThroughTheAlarmTableMigration() = runBlocking {
        // The file is created at the app's database path before any getInstance. The parent
        // directories are made first because the databases folder may not exist yet.
        val file = context.getDatabasePath("comic.db").apply { parentFile!!.mkdirs() }
        // The tables follow version 1, which has no alarm table. One title row is inserted to
        // check that it survives the migration.
        SQLiteDatabase.openOrCreateDatabase(file, null).use { v1 ->
            v1.execSQL("CREATE TABLE IF NOT EXISTS `ComicTitle` (`key` TEXT NOT NULL, `title` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `recoversAt` INTEGER, `lastReadAt` INTEGER, `visibleInHistory` INTEGER NOT NULL, PRIMARY KEY(`key`))")
            v1.execSQL("CREATE TABLE IF NOT EXISTS `PostedComment` (`episodeId` INTEGER NOT NULL, PRIMARY KEY(`episodeId`))")
            v1.execSQL("CREATE TABLE IF NOT EXISTS `LikedComment` (`commentId` TEXT NOT NULL, `episodeId` INTEGER NOT NULL, PRIMARY KEY(`commentId`))")
            v1.execSQL("CREATE INDEX IF NOT EXISTS `index_LikedComment_episodeId` ON `LikedComment` (`episodeId`)")
            v1.execSQL("CREATE TABLE IF NOT EXISTS `EpisodeHistory` (`episodeId` INTEGER NOT NULL, `readAt` INTEGER NOT NULL, `expiresAt` INTEGER, `lastPage` INTEGER NOT NULL, `readType` TEXT, `purchased` INTEGER NOT NULL, PRIMARY KEY(`episodeId`), FOREIGN KEY(`episodeId`) REFERENCES `EpisodeRelated`(`episodeId`) ON UPDATE NO ACTION ON DELETE NO ACTION )")
            v1.execSQL("CREATE TABLE IF NOT EXISTS `EpisodeRelated` (`episodeId` INTEGER NOT NULL, `key` TEXT NOT NULL, PRIMARY KEY(`episodeId`))")
            v1.execSQL("CREATE INDEX IF NOT EXISTS `index_EpisodeRelated_key` ON `EpisodeRelated` (`key`)")
            v1.execSQL("CREATE TABLE IF NOT EXISTS `PendingToRead` (`episodeId` INTEGER NOT NULL, `key` TEXT NOT NULL, PRIMARY KEY(`episodeId`))")
            v1.execSQL("CREATE INDEX IF NOT EXISTS `index_PendingToRead_key` ON `PendingToRead` (`key`)")
            v1.execSQL("INSERT INTO ComicTitle VALUES ('paper-moon', 'Paper Moon', 'https://img/2', NULL, 10, 1)")
            // Marking the file as version 1 makes Room run its migrations from version 1 when
            // getInstance opens it.
            v1.version = 1
        }

        val db = ComicDatabase.getInstance(context)

        // The old row reads back after migration, and inserting and counting an alarm shows that
        // the new table exists.
        assertEquals("Paper Moon", db.comicTitleDao().findByKey("paper-moon")!!.title)
        db.alarmDao().insert(AlarmRegisteredComicKey("paper-moon"))
        assertEquals(1, db.alarmDao().count())
    }
}
