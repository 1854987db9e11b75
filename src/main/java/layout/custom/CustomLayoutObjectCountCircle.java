/*
 * Holds the four colour strings that style a circular countdown: remaining time, background,
 * progress and text. The colours stay as ARGB strings and are not parsed or validated here.
 */
package layout.custom;

import androidx.annotation.NonNull;

// カウントダウンのプロパティ設定
public final class CustomLayoutObjectCountCircle {

    // 円形動画カウントダウンの残り時間の色
    @NonNull
    public final String remainingColorArgb;

    // 円形動画カウントダウンの背景色
    @NonNull
    public final String backgroundColorArgb;

    // 円形動画カウントダウンの進捗色
    @NonNull
    public final String progressColorArgb;

    // 円形動画カウントダウンのテキスト色
    @NonNull
    public final String textColorArgb;

    public CustomLayoutObjectCountCircle(@NonNull String remainingColorArgb, @NonNull String backgroundColorArgb, @NonNull String progressColorArgb, @NonNull String textColorArgb) {
        this.remainingColorArgb = remainingColorArgb;
        this.backgroundColorArgb = backgroundColorArgb;
        this.progressColorArgb = progressColorArgb;
        this.textColorArgb = textColorArgb;
    }

    /**
     * The log output labels these values circleRemainingColorArgb, circleBackgroundColorArgb,
     * circleProgressColorArgb and countTextColorArgb rather than the field names, so search logs
     * for those labels.
     */
    @Override
    public String toString() {
        return "CustomLayoutObjectCountCircle{" +
                "circleRemainingColorArgb=" + remainingColorArgb +
                ", circleBackgroundColorArgb=" + backgroundColorArgb +
                ", circleProgressColorArgb=" + progressColorArgb +
                ", countTextColorArgb=" + textColorArgb +
                '}';
    }
}
