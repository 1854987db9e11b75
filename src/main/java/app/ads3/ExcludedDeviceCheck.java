/*
 * Reports whether Build.DEVICE exactly equals one of five fixed device codes, case-sensitively.
 */
package app.ads3;

import android.os.Build;

public final class ExcludedDeviceCheck {
   public static boolean isExcludedDevice() {
      String device = Build.DEVICE;
      return device.equals("F8131") || device.equals("F8132") || device.equals("SO-04H") || device.equals("SOV33") || device.equals("502SO");
   }
}
