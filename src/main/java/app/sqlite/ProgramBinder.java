/*
 * Adapts an SQLiteProgram to SqlProgram by forwarding each bind call and close.
 */
package app.sqlite;

import android.database.sqlite.SQLiteProgram;

import db.SqlProgram;

public class ProgramBinder implements SqlProgram {
   public final SQLiteProgram program;

   public ProgramBinder(SQLiteProgram program) {
      this.program = program;
   }

   /**
    * Most interface methods take the value before the index while SQLiteProgram takes the index
    * first, so each call swaps them; bindString keeps the index first. Indexes are 1-based as in
    * SQLite.
    */
   @Override
   public final void bindLong(long value, int index) {
      this.program.bindLong(index, value);
   }

   @Override
   public final void bindBlob(byte[] value, int index) {
      this.program.bindBlob(index, value);
   }

   @Override
   public final void close() {
      this.program.close();
   }

   @Override
   public final void bindDouble(double value, int index) {
      this.program.bindDouble(index, value);
   }

   @Override
   public final void bindNull(int index) {
      this.program.bindNull(index);
   }

   @Override
   public final void bindString(int index, String value) {
      this.program.bindString(index, value);
   }
}
