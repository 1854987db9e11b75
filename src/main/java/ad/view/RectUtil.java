package ad.view;

import android.graphics.Rect;

/** Rectangle helpers. */
public final class RectUtil {
    private RectUtil() {}

    /** The rectangle's area in pixels, as a double. */
    public static double area(Rect rect) {
        return (double) rect.width() * rect.height();
    }
}
