/*
 * Implements SqlDatabase on an Android SQLiteDatabase, forwarding transaction, execution and
 * status calls directly. Queries run through rawQueryWithFactory with a QueryCursorFactory so the
 * SqlQuery binds its own arguments; a plain SQL string is first wrapped in a SimpleSqlQuery.
 * Compiled statements are returned as SqliteStatement objects over the same database.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.List;

import db.SimpleSqlQuery;
import db.SqlDatabase;
import db.SqlQuery;
import db.SqlStatement;

public final class SqliteDatabaseWrapper implements SqlDatabase {
   /**
    * Shared empty selection array, because arguments are bound by the cursor factory and not
    * through rawQuery's string arguments.
    */
   public static final String[] EMPTY_ARGS = new String[0];
   public final SQLiteDatabase database;

   public SqliteDatabaseWrapper(SQLiteDatabase database) {
      this.database = database;
   }

   @Override
   public final boolean isWriteAheadLoggingEnabled() {
      return this.database.isWriteAheadLoggingEnabled();
   }

   @Override
   public final void setTransactionSuccessful() {
      // Must follow a begin call and come before endTransaction, or the transaction's changes are
      // rolled back.
      this.database.setTransactionSuccessful();
   }

   @Override
   public final Cursor query(SqlQuery query) {
      // EMPTY_ARGS leaves rawQuery nothing to bind itself; the edit table is passed as null.
      return this.database.rawQueryWithFactory(new QueryCursorFactory(query), query.getSql(), EMPTY_ARGS, (String)null);
   }

   @Override
   public final void beginTransactionNonExclusive() {
      // Unlike beginTransaction, other connections can still read during the transaction when
      // write-ahead logging is on.
      this.database.beginTransactionNonExclusive();
   }

   @Override
   public final Cursor query(String sql) {
      return this.query(new SimpleSqlQuery(sql));
   }

   @Override
   public final void close() {
      this.database.close();
   }

   @Override
   public final void endTransaction() {
      this.database.endTransaction();
   }

   public final void execSqlWithArgs(String sql, Object[] args) {
      this.database.execSQL(sql, args);
   }

   public final String getPath() {
      return this.database.getPath();
   }

   public final List<Pair<String, String>> getAttachedDbs() {
      return this.database.getAttachedDbs();
   }

   @Override
   public final void beginTransaction() {
      this.database.beginTransaction();
   }

   @Override
   public final boolean isOpen() {
      return this.database.isOpen();
   }

   @Override
   public final void execSQL(String sql) {
      this.database.execSQL(sql);
   }

   @Override
   public final boolean inTransaction() {
      return this.database.inTransaction();
   }

   @Override
   public final SqlStatement compileStatement(String sql) {
      return new SqliteStatement(this.database.compileStatement(sql));
   }
}
