/*
 * Comparator whose rule is picked by kind: 0 orders by an int taken from the target, any other
 * kind delegates to the target Comparator with a key tie-break.
 */
package app.sort;

import androidx.media2.exoplayer.external.mediacodec.MediaCodecUtil;

import java.util.Comparator;

import sync.SyncController;
import sync.SyncEntry;

public final class OrderingComparator implements Comparator {
   public final int kind;
   public final Object target;

   public OrderingComparator(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final int compare(Object first, Object second) {
      switch (this.kind) {
         case 0:
            // Higher score sorts first
            MediaCodecUtil.e_2 provider = (MediaCodecUtil.e_2)this.target;
            // Values 5 for first and 2 for second give 2 - 5 = -3, so first comes before second.
            return provider.a(second) - provider.a(first);
         default:
            Comparator comparator = (Comparator)this.target;
            SyncEntry firstEntry = (SyncController)first;
            SyncEntry secondEntry = (SyncController)second;
            int result = comparator.compare(firstEntry, secondEntry);
            // Ties from the delegate are broken by key, so entries with different keys are not
            // treated as equal.
            return result == 0 ? firstEntry.key.compareTo(secondEntry.key) : result;
      }
   }
}
