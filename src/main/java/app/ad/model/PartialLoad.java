package app.ad.model;

/** How many bytes of a partly cached movie must be on disk before it may start. */
public final class PartialLoad {
    public final long requiredSize;

    public PartialLoad(long requiredSize) {
        this.requiredSize = requiredSize;
    }
}
