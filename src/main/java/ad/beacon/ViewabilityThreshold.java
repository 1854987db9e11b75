package ad.beacon;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * When a tracker fires: type 1 follows movie playback and type 2 the visible ratio; duration is
 * the time in ms (for playback mode 3, the position) and ratio the visible part needed.
 * resetMode 2 drops the time gathered so far when the condition breaks off; mode 3 fires on the
 * playback position itself.
 */
public final class ViewabilityThreshold {
    public final int type;
    public final int resetMode;
    public final long duration;
    public final double ratio;

    public ViewabilityThreshold(int type, int resetMode, long duration, double ratio) {
        this.type = type;
        this.resetMode = resetMode;
        this.duration = duration;
        this.ratio = ratio;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ViewabilityThreshold)) return false;
        ViewabilityThreshold other = (ViewabilityThreshold) o;
        return type == other.type && resetMode == other.resetMode && duration == other.duration
                && Double.compare(ratio, other.ratio) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, resetMode, duration, ratio);
    }

    @NonNull
    @Override
    public String toString() {
        return "ViewabilityThreshold{type=" + type + ", resetMode=" + resetMode + ", duration=" + duration
                + ", ratio=" + ratio + "}";
    }
}
