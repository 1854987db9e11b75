package layout.custom;

import androidx.annotation.NonNull;

/**
 * Places one object with position, size, rotation, opacity and an optional display condition.
 */
public final class CustomLayoutItem {

    @NonNull
    public final CustomLayoutObject object;

    // 画像を配置する位置と配置幅/配置高さ
    public final int positionX;
    public final int positionY;
    public final int width;
    public final int height;

    public final int rotation;

    // 表示条件の設定
    public final CustomLayoutCondition condition;

    public final int opacity;

    /**
     * No range checks: negative sizes, any rotation or opacity, and a null condition are stored as
     * given.
     */
    public CustomLayoutItem(
            @NonNull CustomLayoutObject object,
            int positionX,
            int positionY,
            int width,
            int height,
            int rotation,
            CustomLayoutCondition condition,
            int opacity
    ) {
        this.object = object;
        this.positionX = positionX;
        this.positionY = positionY;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.condition = condition;
        this.opacity = opacity;
    }
}
