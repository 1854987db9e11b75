package app.ad.model;

/** The movie player's settings for one creative: how long a stall may last, in seconds. */
public final class PlayerConfig {
    public final int stallTimeoutSec;

    public PlayerConfig(int stallTimeoutSec) {
        this.stallTimeoutSec = stallTimeoutSec;
    }
}
