package layout.custom;

import androidx.annotation.NonNull;

/**
 * Places one object with position, z-order, size, opacity and an optional display condition.
 */
public final class CustomLayoutItem {

    @NonNull
    public final CustomLayoutObject object;

    // 画像を配置する位置と配置幅/配置高さ
    public final int positionX;
    public final int positionY;
    public final int zOrder;
    public final int width;
    public final int height;

    // 表示条件の設定
    public final CustomLayoutCondition condition;

    public final int opacity;

    /**
     * No range checks: negative sizes, any z-order or opacity, and a null condition are stored as
     * given.
     */
    public CustomLayoutItem(
            @NonNull CustomLayoutObject object,
            int positionX,
            int positionY,
            int zOrder,
            int width,
            int height,
            CustomLayoutCondition condition,
            int opacity
    ) {
        this.object = object;
        this.positionX = positionX;
        this.positionY = positionY;
        this.zOrder = zOrder;
        this.width = width;
        this.height = height;
        this.condition = condition;
        this.opacity = opacity;
    }
}
