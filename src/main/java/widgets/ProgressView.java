package widgets;

/** A layout object that follows the movie's progress. */
public interface ProgressView {
    void setProgress(int positionMs, int durationMs);
}
