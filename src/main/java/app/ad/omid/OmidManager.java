package app.ad.omid;

/** The OM SDK's state as ad requests report it: 1 unavailable, 2 activated, 3 not activated. */
public final class OmidManager {
    public final Object lock = new Object();
    public int state;

    public OmidManager() {
        this.state = OmidApi.available ? 3 : 1;
    }
}
