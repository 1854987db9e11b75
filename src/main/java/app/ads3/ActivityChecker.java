/*
 * Checks, through the PackageManager, that the app's own package declares every given activity
 * class name, matched by exact string equality.
 */
package app.ads3;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

public final class ActivityChecker {
   public static boolean hasActivities(Context context, String... activityNames) {
      PackageManager packageManager = context.getPackageManager();
      boolean found = true;

      ActivityInfo[] activities;
      try {
         // Flag 1 is GET_ACTIVITIES, without which the activities array stays empty; failing to
         // find its own package is treated like declaring no activities.
         activities = packageManager.getPackageInfo(context.getPackageName(), 1).activities;
      } catch (PackageManager.NameNotFoundException e) {
         activities = null;
      }

      // A package without declared activities counts as having none of them
      if (activities == null || activities.length < 1) {
         return false;
      } else {
         int matches = 0;

         for(int i = 0; i < activityNames.length; ++i) {
            for(int j = 0; j < activities.length; ++j) {
               String name = activities[j].name;
               if (activityNames[i].equals(name)) {
                  ++matches;
               }
            }
         }

         // Each match adds one, so the count equals the number of names only when every name is
         // found; an empty name list gives 0 == 0 and returns true.
         if (matches != activityNames.length) {
            found = false;
         }

         return found;
      }
   }
}
