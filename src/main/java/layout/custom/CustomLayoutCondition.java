/*
 * Holds the display condition for a layout element: a time restriction plus sound and playback
 * condition codes. A code of 0 is turned into 1 when the object is built, and toString turns the
 * codes into readable names for logging.
 */
package layout.custom;

// レイアウト用の表示条件の設定
public final class CustomLayoutCondition {

    public final Restriction timeRange;  // 時間条件

    public final int soundCondition; // 音声条件
    public final int playbackCondition; // 再生状態の条件

    public CustomLayoutCondition(
            Restriction timeRange,
            int soundCondition,
            int playbackCondition
    ) {
        this.timeRange = timeRange;
        // A code of 0 becomes 1, which toString prints as ALWAYS. Any other value, such as 4 or
        // -1, is kept as given and prints as "null".
        this.soundCondition = (soundCondition == 0) ? 1 : soundCondition;
        this.playbackCondition = (playbackCondition == 0) ? 1 : playbackCondition;
    }

    @Override
    public String toString() {
        return "CustomLayoutCondition{" +
                "timeRange=" + timeRange +
                ", soundCondition=" + (
                soundCondition == 1 ? "ALWAYS" :
                        soundCondition == 2 ? "ONLY_WHEN_ENABLED" :
                                soundCondition == 3 ? "ONLY_WHEN_DISABLED" :
                                        "null"
        ) +
                ", playbackCondition=" + (
                playbackCondition == 1 ? "ALWAYS" :
                        playbackCondition == 2 ? "ONLY_WHEN_PLAYING" :
                                playbackCondition == 3 ? "ONLY_WHEN_PAUSED" :
                                        "null"
        ) +
                '}';
    }
}
