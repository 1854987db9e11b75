package layout.custom;

import androidx.annotation.Nullable;

/**
 * A click area of a custom layout, in layout units, with the action it runs (stored as ordinal + 1:
 * 2 action of the view, 3 click, 4 full screen, 5 sound, 6 replay, 7 close, 8 link to url).
 */
public final class HitResult {
    public final int type;
    @Nullable public final String url;
    @Nullable public final CustomLayoutCondition condition;
    public final int left;
    public final int top;
    public final int width;
    public final int height;
    public final int zOrder;

    public HitResult(int type, @Nullable String url, @Nullable CustomLayoutCondition condition, int left, int top,
                     int width, int height, int zOrder) {
        this.type = type;
        this.url = url;
        this.condition = condition;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
        this.zOrder = zOrder;
    }
}
