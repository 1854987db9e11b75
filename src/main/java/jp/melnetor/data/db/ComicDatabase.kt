/*
 * Room database handing out the comic title, episode, history, comment-like and alarm accessors,
 * opened once through getInstance on the file comic.db. Upgrading schema 1 to 2 runs the alarm-key
 * migration, which adds one table.
 */
package jp.melnetor.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.history.AlarmDao
import app.history.ComicEpisodeRepository
import app.history.ComicTitleDao
import app.history.ComicTitleRepository
import app.history.CommentLikeRepository
import app.history.EpisodeHistoryQueries
import app.history.EpisodeHistoryUpserter

abstract class ComicDatabase : RoomDatabase() {
  abstract fun comicTitleRepository(): ComicTitleRepository
  abstract fun commentLikeRepository(): CommentLikeRepository
  abstract fun comicTitleDao(): ComicTitleDao
  abstract fun comicEpisodeRepository(): ComicEpisodeRepository
  abstract fun episodeHistoryUpserter(): EpisodeHistoryUpserter
  abstract fun episodeHistoryQueries(): EpisodeHistoryQueries
  abstract fun alarmDao(): AlarmDao

  companion object {
    /**
     * Volatile so a thread reading instance outside the lock sees the fully published database.
     */
    @Volatile
    private var instance: ComicDatabase? = null

    // Version 2 adds the table of comic keys registered for alarms.
    private val alarmKeyMigration = object : Migration(1, 2) {
      // IF NOT EXISTS makes a repeated run harmless; the primary key allows each comic key once,
      // and deleting a ComicTitle row cascades to its alarm row.
      override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL(
          """CREATE TABLE IF NOT EXISTS `AlarmRegisteredComicKey` 
(
    `comicKey` TEXT NOT NULL, PRIMARY KEY(`comicKey`), FOREIGN KEY(`comicKey`) REFERENCES `ComicTitle`(`key`) 
    ON UPDATE NO ACTION ON DELETE CASCADE
)"""
        )
      }
    }

    fun getInstance(context: Context): ComicDatabase {
      // Checked again inside the lock so two threads that both pass the first null check build
      // only one database.
      return instance ?: synchronized(this) {
        instance ?: Room.databaseBuilder(
            context,
            ComicDatabase::class.java,
            "comic.db"
        )
            .addMigrations(alarmKeyMigration)
            .build()
            .also {
              instance = it
            }
      }
    }
  }
}
