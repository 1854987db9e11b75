package ad.container;

/** The format of a creative. */
public enum AdFormat {
    MOVIE("movie"),
    PING("ping");

    public final String label;

    AdFormat(String label) {
        this.label = label;
    }
}
