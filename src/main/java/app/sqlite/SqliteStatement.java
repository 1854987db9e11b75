/*
 * Wraps an SQLiteStatement so it is bound through ProgramBinder and executed through SqlStatement.
 */
package app.sqlite;

import android.database.sqlite.SQLiteStatement;

import db.SqlStatement;

public final class SqliteStatement extends ProgramBinder implements SqlStatement {
   public final SQLiteStatement statement;

   public SqliteStatement(SQLiteStatement statement) {
      super(statement);
      this.statement = statement;
   }

   @Override
   public final long executeInsert() {
      // Returns the new row ID, or -1 if the insert failed; executeUpdateDelete returns the number
      // of rows affected.
      return this.statement.executeInsert();
   }

   @Override
   public final int executeUpdateDelete() {
      return this.statement.executeUpdateDelete();
   }
}
