/*
 * Implements the Room database for the comic data: it declares a seven-table SQLite schema, opens
 * it through a RoomOpenHelper at version 2, and hands out one lazily built access object per
 * accessor method. createOpenHelper builds a delegate that creates, drops and validates the
 * tables, then passes it to the helper factory from the configuration. Each time the database
 * opens, the delegate stores the connection, turns on foreign-key enforcement and starts the
 * invalidation tracker, which watches the same seven tables that clearAllTables empties. The seven
 * accessor fields are volatile and filled under a lock on this object, so every thread receives
 * the same instance per accessor.
 */
package jp.melnetor.data.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.history.ComicEpisodeRepository;
import app.history.ComicTitleDao;
import app.history.ComicTitleDaoImpl;
import app.history.ComicTitleRepository;
import app.history.ComicTitleRepositoryImpl;
import app.history.CommentLikeRepository;
import app.history.EpisodeHistoryDao;
import app.history.EpisodeHistoryDao_Impl;
import app.history.EpisodeHistoryUpserter;
import app.history.EpisodeRelatedDaoImpl;
import app.history.EpisodeHistoryQueries;
import app.history.PendingReadDao;
import app.history.LikedCommentDaoImpl;
import app.history.AlarmDao;
import app.history.AlarmDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends ComicDatabase. The RoomDatabase plumbing it inherits (mDatabase, mCallbacks,
 * transactions) is shared by the open-helper delegate, clearAllTables and every access object
 * built with this.
 */
public final class ComicDatabase_Impl extends ComicDatabase {
  /**
   * Stays null until comicTitleRepository() first runs; volatile lets the unlocked fast-path read
   * see a fully built instance published by another thread.
   */
  public volatile ComicTitleRepositoryImpl _comicTitleRepository;

  /**
   * Holds a LikedCommentDaoImpl, which commentLikeRepository() returns as a CommentLikeRepository.
   */
  public volatile LikedCommentDaoImpl _commentLikeRepository;

  public volatile ComicTitleDaoImpl _comicTitleDao;

  /**
   * Declared as EpisodeHistoryDao but filled with an EpisodeHistoryDao_Impl;
   * comicEpisodeRepository() returns it as a ComicEpisodeRepository.
   */
  public volatile EpisodeHistoryDao _episodeHistoryDao;

  /**
   * Holds an EpisodeRelatedDaoImpl, which episodeHistoryUpserter() returns as an
   * EpisodeHistoryUpserter.
   */
  public volatile EpisodeRelatedDaoImpl _episodeHistoryUpserter;

  /**
   * Holds a PendingReadDao, which episodeHistoryQueries() returns as EpisodeHistoryQueries.
   */
  public volatile PendingReadDao _pendingReadDao;

  public volatile AlarmDaoImpl _alarmDao;

  /**
   * The two strings passed after the delegate are the identity hashes RoomOpenHelper compares
   * against the row stored in room_master_table. If the schema below changes, those strings and
   * the INSERT in createAllTables must change together.
   */
  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The schema version is 2; RoomOpenHelper compares it with the version stored in the file to
    // decide between create, migrate or plain open.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public final void createAllTables(SupportSQLiteDatabase db) {
        // Every table uses IF NOT EXISTS, so rerunning this on a file that already has some of the
        // tables does not fail. In ComicTitle, only recoversAt and lastReadAt accept NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ComicTitle` (`key` TEXT NOT NULL, `title` TEXT NOT NULL, `imageUrl` TEXT NOT NULL, `recoversAt` INTEGER, `lastReadAt` INTEGER, `visibleInHistory` INTEGER NOT NULL, PRIMARY KEY(`key`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PostedComment` (`episodeId` INTEGER NOT NULL, PRIMARY KEY(`episodeId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `LikedComment` (`commentId` TEXT NOT NULL, `episodeId` INTEGER NOT NULL, PRIMARY KEY(`commentId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_LikedComment_episodeId` ON `LikedComment` (`episodeId`)");
        // EpisodeHistory is created before the EpisodeRelated table it references; SQLite checks
        // foreign keys only when rows change, so this order is allowed. With enforcement on, a
        // history row needs an EpisodeRelated row with the same episodeId, and NO ACTION blocks
        // deleting that parent while the row exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS `EpisodeHistory` (`episodeId` INTEGER NOT NULL, `readAt` INTEGER NOT NULL, `expiresAt` INTEGER, `lastPage` INTEGER NOT NULL, `readType` TEXT, `purchased` INTEGER NOT NULL, PRIMARY KEY(`episodeId`), FOREIGN KEY(`episodeId`) REFERENCES `EpisodeRelated`(`episodeId`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        db.execSQL("CREATE TABLE IF NOT EXISTS `EpisodeRelated` (`episodeId` INTEGER NOT NULL, `key` TEXT NOT NULL, PRIMARY KEY(`episodeId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_EpisodeRelated_key` ON `EpisodeRelated` (`key`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PendingToRead` (`episodeId` INTEGER NOT NULL, `key` TEXT NOT NULL, PRIMARY KEY(`episodeId`))");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_PendingToRead_key` ON `PendingToRead` (`key`)");
        // ON DELETE CASCADE: deleting a ComicTitle row also removes its AlarmRegisteredComicKey
        // row, so alarm registrations never outlive their title.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AlarmRegisteredComicKey` (`comicKey` TEXT NOT NULL, PRIMARY KEY(`comicKey`), FOREIGN KEY(`comicKey`) REFERENCES `ComicTitle`(`key`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Room's bookkeeping table keeps one row under a fixed id; INSERT OR REPLACE overwrites it
        // rather than adding a second.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '10cc79129af5354cf68e81a667e1e926')");
      }

      @Override
      public final void dropAllTables(SupportSQLiteDatabase db) {
        // Drops only the seven data tables; room_master_table is left in place.
        db.execSQL("DROP TABLE IF EXISTS `ComicTitle`");
        db.execSQL("DROP TABLE IF EXISTS `PostedComment`");
        db.execSQL("DROP TABLE IF EXISTS `LikedComment`");
        db.execSQL("DROP TABLE IF EXISTS `EpisodeHistory`");
        db.execSQL("DROP TABLE IF EXISTS `EpisodeRelated`");
        db.execSQL("DROP TABLE IF EXISTS `PendingToRead`");
        db.execSQL("DROP TABLE IF EXISTS `AlarmRegisteredComicKey`");
        // Registered callbacks receive no drop notification here; the loop below does not call any
        // callback method.
        final List<? extends RoomDatabase.Callback> _callbacks = ComicDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // only a null check on each registered callback
            ComicDatabase_Impl.this.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onCreate(SupportSQLiteDatabase db) {
        // Same pattern as in dropAllTables: callbacks get no onCreate notification from this
        // delegate.
        final List<? extends RoomDatabase.Callback> _callbacks = ComicDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // only a null check on each registered callback
            ComicDatabase_Impl.this.mCallbacks.get(_i).getClass();
          }
        }
      }

      @Override
      public final void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored before the tracker is initialised and before callbacks run, so
        // code they reach through this database uses this connection.
        ComicDatabase_Impl.this.mDatabase = db;
        // SQLite leaves foreign-key enforcement off on every new connection. Without this line
        // neither the EpisodeHistory constraint nor the alarm cascade would be applied.
        db.execSQL("PRAGMA foreign_keys = ON");
        ComicDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = ComicDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            // Unlike onCreate and dropAllTables, onOpen does forward the event to each registered
            // callback in list order.
            ComicDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Nothing runs after a migration.
      @Override
      public final void onPostMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Runs before any migration step; no table in this schema is an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsComicTitle = new HashMap<String, TableInfo.Column>(6);
        // Column arguments: name, declared type, NOT NULL flag, primary-key position (1 for the
        // single key column, 0 for others), default value (none), and the origin flag. A nullable
        // column such as recoversAt therefore passes false.
        _columnsComicTitle.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsComicTitle.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        _columnsComicTitle.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, 1));
        _columnsComicTitle.put("recoversAt", new TableInfo.Column("recoversAt", "INTEGER", false, 0, null, 1));
        _columnsComicTitle.put("lastReadAt", new TableInfo.Column("lastReadAt", "INTEGER", false, 0, null, 1));
        _columnsComicTitle.put("visibleInHistory", new TableInfo.Column("visibleInHistory", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComicTitle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComicTitle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComicTitle = new TableInfo("ComicTitle", _columnsComicTitle, _foreignKeysComicTitle, _indicesComicTitle);
        final TableInfo _existingComicTitle = TableInfo.read(db, "ComicTitle");
        if (!_infoComicTitle.equals(_existingComicTitle)) {
          // The failure text shows both the expected and the found description, so a mismatch
          // reports exactly which part of the table differs.
          return new RoomOpenHelper.ValidationResult(false, "ComicTitle(jp.melnetor.data.db.entities.ComicTitle).\n"
                  + " Expected:\n" + _infoComicTitle + "\n"
                  + " Found:\n" + _existingComicTitle);
        }
        final HashMap<String, TableInfo.Column> _columnsPostedComment = new HashMap<String, TableInfo.Column>(1);
        _columnsPostedComment.put("episodeId", new TableInfo.Column("episodeId", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPostedComment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPostedComment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPostedComment = new TableInfo("PostedComment", _columnsPostedComment, _foreignKeysPostedComment, _indicesPostedComment);
        final TableInfo _existingPostedComment = TableInfo.read(db, "PostedComment");
        if (!_infoPostedComment.equals(_existingPostedComment)) {
          return new RoomOpenHelper.ValidationResult(false, "PostedComment(jp.melnetor.data.db.entities.PostedComment).\n"
                  + " Expected:\n" + _infoPostedComment + "\n"
                  + " Found:\n" + _existingPostedComment);
        }
        final HashMap<String, TableInfo.Column> _columnsLikedComment = new HashMap<String, TableInfo.Column>(2);
        _columnsLikedComment.put("commentId", new TableInfo.Column("commentId", "TEXT", true, 1, null, 1));
        _columnsLikedComment.put("episodeId", new TableInfo.Column("episodeId", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLikedComment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLikedComment = new HashSet<TableInfo.Index>(1);
        // Index arguments: name, unique flag (false), indexed columns and their sort orders; the
        // name must match the CREATE INDEX statement exactly for equals to succeed.
        _indicesLikedComment.add(new TableInfo.Index("index_LikedComment_episodeId", false, Arrays.asList("episodeId"), Arrays.asList("ASC")));
        final TableInfo _infoLikedComment = new TableInfo("LikedComment", _columnsLikedComment, _foreignKeysLikedComment, _indicesLikedComment);
        final TableInfo _existingLikedComment = TableInfo.read(db, "LikedComment");
        if (!_infoLikedComment.equals(_existingLikedComment)) {
          return new RoomOpenHelper.ValidationResult(false, "LikedComment(jp.melnetor.data.db.entities.LikedComment).\n"
                  + " Expected:\n" + _infoLikedComment + "\n"
                  + " Found:\n" + _existingLikedComment);
        }
        final HashMap<String, TableInfo.Column> _columnsEpisodeHistory = new HashMap<String, TableInfo.Column>(6);
        _columnsEpisodeHistory.put("episodeId", new TableInfo.Column("episodeId", "INTEGER", true, 1, null, 1));
        _columnsEpisodeHistory.put("readAt", new TableInfo.Column("readAt", "INTEGER", true, 0, null, 1));
        _columnsEpisodeHistory.put("expiresAt", new TableInfo.Column("expiresAt", "INTEGER", false, 0, null, 1));
        _columnsEpisodeHistory.put("lastPage", new TableInfo.Column("lastPage", "INTEGER", true, 0, null, 1));
        _columnsEpisodeHistory.put("readType", new TableInfo.Column("readType", "TEXT", false, 0, null, 1));
        _columnsEpisodeHistory.put("purchased", new TableInfo.Column("purchased", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodeHistory = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments: referenced table, on-delete action, on-update action, local
        // columns, referenced columns. This mirrors the NO ACTION clauses in the EpisodeHistory
        // DDL.
        _foreignKeysEpisodeHistory.add(new TableInfo.ForeignKey("EpisodeRelated", "NO ACTION", "NO ACTION", Arrays.asList("episodeId"), Arrays.asList("episodeId")));
        final HashSet<TableInfo.Index> _indicesEpisodeHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEpisodeHistory = new TableInfo("EpisodeHistory", _columnsEpisodeHistory, _foreignKeysEpisodeHistory, _indicesEpisodeHistory);
        final TableInfo _existingEpisodeHistory = TableInfo.read(db, "EpisodeHistory");
        if (!_infoEpisodeHistory.equals(_existingEpisodeHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "EpisodeHistory(jp.melnetor.data.db.entities.EpisodeHistory).\n"
                  + " Expected:\n" + _infoEpisodeHistory + "\n"
                  + " Found:\n" + _existingEpisodeHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsEpisodeRelated = new HashMap<String, TableInfo.Column>(2);
        _columnsEpisodeRelated.put("episodeId", new TableInfo.Column("episodeId", "INTEGER", true, 1, null, 1));
        _columnsEpisodeRelated.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEpisodeRelated = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEpisodeRelated = new HashSet<TableInfo.Index>(1);
        _indicesEpisodeRelated.add(new TableInfo.Index("index_EpisodeRelated_key", false, Arrays.asList("key"), Arrays.asList("ASC")));
        final TableInfo _infoEpisodeRelated = new TableInfo("EpisodeRelated", _columnsEpisodeRelated, _foreignKeysEpisodeRelated, _indicesEpisodeRelated);
        final TableInfo _existingEpisodeRelated = TableInfo.read(db, "EpisodeRelated");
        if (!_infoEpisodeRelated.equals(_existingEpisodeRelated)) {
          return new RoomOpenHelper.ValidationResult(false, "EpisodeRelated(jp.melnetor.data.db.entities.EpisodeRelated).\n"
                  + " Expected:\n" + _infoEpisodeRelated + "\n"
                  + " Found:\n" + _existingEpisodeRelated);
        }
        final HashMap<String, TableInfo.Column> _columnsPendingToRead = new HashMap<String, TableInfo.Column>(2);
        _columnsPendingToRead.put("episodeId", new TableInfo.Column("episodeId", "INTEGER", true, 1, null, 1));
        _columnsPendingToRead.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingToRead = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPendingToRead = new HashSet<TableInfo.Index>(1);
        _indicesPendingToRead.add(new TableInfo.Index("index_PendingToRead_key", false, Arrays.asList("key"), Arrays.asList("ASC")));
        final TableInfo _infoPendingToRead = new TableInfo("PendingToRead", _columnsPendingToRead, _foreignKeysPendingToRead, _indicesPendingToRead);
        final TableInfo _existingPendingToRead = TableInfo.read(db, "PendingToRead");
        if (!_infoPendingToRead.equals(_existingPendingToRead)) {
          return new RoomOpenHelper.ValidationResult(false, "PendingToRead(jp.melnetor.data.db.entities.PendingToRead).\n"
                  + " Expected:\n" + _infoPendingToRead + "\n"
                  + " Found:\n" + _existingPendingToRead);
        }
        final HashMap<String, TableInfo.Column> _columnsAlarmRegisteredComicKey = new HashMap<String, TableInfo.Column>(1);
        _columnsAlarmRegisteredComicKey.put("comicKey", new TableInfo.Column("comicKey", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarmRegisteredComicKey = new HashSet<TableInfo.ForeignKey>(1);
        // The on-delete action comes first, so "CASCADE" then "NO ACTION" matches ON DELETE
        // CASCADE ON UPDATE NO ACTION in the DDL; swapping them would fail validation.
        _foreignKeysAlarmRegisteredComicKey.add(new TableInfo.ForeignKey("ComicTitle", "CASCADE", "NO ACTION", Arrays.asList("comicKey"), Arrays.asList("key")));
        final HashSet<TableInfo.Index> _indicesAlarmRegisteredComicKey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlarmRegisteredComicKey = new TableInfo("AlarmRegisteredComicKey", _columnsAlarmRegisteredComicKey, _foreignKeysAlarmRegisteredComicKey, _indicesAlarmRegisteredComicKey);
        final TableInfo _existingAlarmRegisteredComicKey = TableInfo.read(db, "AlarmRegisteredComicKey");
        if (!_infoAlarmRegisteredComicKey.equals(_existingAlarmRegisteredComicKey)) {
          return new RoomOpenHelper.ValidationResult(false, "AlarmRegisteredComicKey(jp.melnetor.data.db.entities.AlarmRegisteredComicKey).\n"
                  + " Expected:\n" + _infoAlarmRegisteredComicKey + "\n"
                  + " Found:\n" + _existingAlarmRegisteredComicKey);
        }
        // Reached only when all seven tables match their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "10cc79129af5354cf68e81a667e1e926", "d476cdb336346b031061886f8c13dee5");
    // The context is checked only after the delegate is built, but before anything is handed to
    // the factory.
    final Context _context = config.context;
    final String _name = config.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // A null name is allowed here; for SQLite open helpers that means an in-memory database. The
    // two false flags keep the file out of the no-backup directory and disallow data loss when
    // recovering.
    final SupportSQLiteOpenHelper.Configuration _sqItemConfig = new SupportSQLiteOpenHelper.Configuration(_context, _name, _openHelper, false, false);
    // The factory from the configuration decides which SupportSQLiteOpenHelper implementation is
    // used; this class only supplies the delegate through the configuration.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqItemConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // The two empty maps mean there are no shadow tables and no views to track. A new table must
    // be added to this list, or observers will not be notified when it changes.
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "ComicTitle","PostedComment","LikedComment","EpisodeHistory","EpisodeRelated","PendingToRead","AlarmRegisteredComicKey");
  }

  @Override
  public final void clearAllTables() {
    // Throws if called on the main thread, unless the RoomDatabase base class has been set to
    // allow that.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Defers foreign-key checks until commit, so the deletes can run in any order. Deleting
      // EpisodeRelated after EpisodeHistory, or ComicTitle before its cascading child table, does
      // not abort midway, because no referencing rows remain by commit.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `ComicTitle`");
      _db.execSQL("DELETE FROM `PostedComment`");
      _db.execSQL("DELETE FROM `LikedComment`");
      _db.execSQL("DELETE FROM `EpisodeHistory`");
      _db.execSQL("DELETE FROM `EpisodeRelated`");
      _db.execSQL("DELETE FROM `PendingToRead`");
      _db.execSQL("DELETE FROM `AlarmRegisteredComicKey`");
      // Reached only if every DELETE succeeded; if one throws, endTransaction rolls the whole
      // clear back.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // These cleanup steps run in the finally block, even after a failed clear. VACUUM is skipped
      // while any transaction is still open on the connection, because SQLite refuses to vacuum
      // inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Every listed interface maps to an empty list, so none of them requires a type converter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ComicTitleDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ComicTitleRepository.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ComicEpisodeRepository.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CommentLikeRepository.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EpisodeHistoryQueries.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EpisodeHistoryUpserter.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AlarmDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Returns a new empty set: this database declares no auto-migration specs.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No automatic migrations are contributed, whatever specs are passed in.
    return Arrays.asList();
  }

  /**
   * Double-checked locking: the unlocked read serves later calls without contention. If two
   * threads make the first call at once, both see null, only one builds the object inside the
   * lock, and the second re-reads the field and returns that same instance.
   */
  @Override
  public final ComicTitleRepository comicTitleRepository() {
    if (_comicTitleRepository != null) {
      return _comicTitleRepository;
    } else {
      synchronized(this) {
        if(_comicTitleRepository == null) {
          _comicTitleRepository = new ComicTitleRepositoryImpl(this);
        }
        return _comicTitleRepository;
      }
    }
  }

  /**
   * Same lazy pattern; the CommentLikeRepository it returns is a LikedCommentDaoImpl bound to this
   * database.
   */
  @Override
  public final CommentLikeRepository commentLikeRepository() {
    if (_commentLikeRepository != null) {
      return _commentLikeRepository;
    } else {
      synchronized(this) {
        if(_commentLikeRepository == null) {
          _commentLikeRepository = new LikedCommentDaoImpl(this);
        }
        return _commentLikeRepository;
      }
    }
  }

  /**
   * Same lazy pattern for the ComicTitleDao, built as a ComicTitleDaoImpl.
   */
  @Override
  public final ComicTitleDao comicTitleDao() {
    if (_comicTitleDao != null) {
      return _comicTitleDao;
    } else {
      synchronized(this) {
        if(_comicTitleDao == null) {
          _comicTitleDao = new ComicTitleDaoImpl(this);
        }
        return _comicTitleDao;
      }
    }
  }

  /**
   * Same lazy pattern; the ComicEpisodeRepository it returns is the EpisodeHistoryDao_Impl held in
   * _episodeHistoryDao.
   */
  @Override
  public final ComicEpisodeRepository comicEpisodeRepository() {
    if (_episodeHistoryDao != null) {
      return _episodeHistoryDao;
    } else {
      synchronized(this) {
        if(_episodeHistoryDao == null) {
          _episodeHistoryDao = new EpisodeHistoryDao_Impl(this);
        }
        return _episodeHistoryDao;
      }
    }
  }

  /**
   * Same lazy pattern; the upserter it returns is an EpisodeRelatedDaoImpl.
   */
  @Override
  public final EpisodeHistoryUpserter episodeHistoryUpserter() {
    if (_episodeHistoryUpserter != null) {
      return _episodeHistoryUpserter;
    } else {
      synchronized(this) {
        if(_episodeHistoryUpserter == null) {
          _episodeHistoryUpserter = new EpisodeRelatedDaoImpl(this);
        }
        return _episodeHistoryUpserter;
      }
    }
  }

  /**
   * Same lazy pattern; the EpisodeHistoryQueries it returns is a PendingReadDao constructed with
   * this database.
   */
  @Override
  public final EpisodeHistoryQueries episodeHistoryQueries() {
    if (_pendingReadDao != null) {
      return _pendingReadDao;
    } else {
      synchronized(this) {
        if(_pendingReadDao == null) {
          _pendingReadDao = new PendingReadDao(this);
        }
        return _pendingReadDao;
      }
    }
  }

  /**
   * Same lazy pattern; the AlarmDao it returns is an AlarmDaoImpl, which works on the
   * AlarmRegisteredComicKey table that cascades from ComicTitle.
   */
  @Override
  public final AlarmDao alarmDao() {
    if (_alarmDao != null) {
      return _alarmDao;
    } else {
      synchronized(this) {
        if(_alarmDao == null) {
          _alarmDao = new AlarmDaoImpl(this);
        }
        return _alarmDao;
      }
    }
  }
}
