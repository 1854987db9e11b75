/*
 * Reads the window and screen sizes in pixels from an activity, and converts pixels to
 * density-independent units.
 */
package fp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public final class ViewUtil {
    private ViewUtil() {
    }

    /** The size an ad may take: the window's visible frame. */
    public static Point getMaxSize(Activity activity) {
        Rect frame = new Rect();
        // The visible frame leaves out the parts that the system bars cover.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return new Point(frame.width(), frame.height());
    }

    public static Point getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int pxToDp(int px, Context context) {
        // Float division, then rounding: 45 px at density 2.0 is 22.5, which rounds to 23 dp.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }
}
