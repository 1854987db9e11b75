package ad.asset;

/**
 * How an ad's view measures what is seen: the visible ratio the movie needs to play, whether the
 * ratio is the plain on-screen part (simpleVisibility) or also leaves out views drawn over it,
 * how close to 1 counts as fully visible (ratioOffset), and the progress unit of its view.
 */
public final class ViewConfig {
    public final double visibilityThreshold;
    public final boolean simpleVisibility;
    public final double ratioOffset;
    public final int progress;

    public ViewConfig(double visibilityThreshold, boolean simpleVisibility, double ratioOffset, int progress) {
        this.visibilityThreshold = visibilityThreshold;
        this.simpleVisibility = simpleVisibility;
        this.ratioOffset = ratioOffset;
        this.progress = progress;
    }
}
