/*
 * Cursor factory that lets a SqlQuery bind its own arguments into the compiled SQLiteQuery,
 * through a ProgramBinder, each time a cursor is created.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import db.SqlQuery;

public final class QueryCursorFactory implements SQLiteDatabase.CursorFactory {
   public final SqlQuery query;

   public QueryCursorFactory(SqlQuery query) {
      this.query = query;
   }

   @Override
   public final Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery sqliteQuery) {
      // Bind the query arguments before the cursor runs it
      this.query.bindTo(new ProgramBinder(sqliteQuery));
      // The query already holds its bound values here, since the wrapper passes no selection
      // arguments.
      return new SQLiteCursor(driver, editTable, sqliteQuery);
   }
}
