/*
 * Builds a FrameworkOpenHelper from the configuration's context, name, callback and no-backup
 * flag.
 */
package app.sqlite;

import androidx.annotation.NonNull;

import db.OpenHelper;

public final class FrameworkOpenHelperFactory implements OpenHelper.Factory {
   @Override
   @NonNull
   public final OpenHelper create(@NonNull OpenHelper.Configuration configuration) {
      return new FrameworkOpenHelper(configuration.context, configuration.name, configuration.callback, configuration.useNoBackupDirectory);
   }
}
