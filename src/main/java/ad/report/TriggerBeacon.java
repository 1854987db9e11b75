/*
 * A Runnable that sends a GET request to a creative's trigger URL exactly as given, using its own
 * Sender.
 */
package ad.report;

import androidx.annotation.NonNull;

import app.net.Sender;
import app.time.Clock;

/** Calls one trigger URL of a creative. */
public final class TriggerBeacon implements Runnable {
    @NonNull public final String url;
    @NonNull public final Clock clock;
    @NonNull public final Sender sender = new Sender(10000);

    public TriggerBeacon(@NonNull String url, @NonNull Clock clock) {
        this.url = url;
        this.clock = clock;
    }

    @Override
    public void run() {
        sender.send(url, "GET", null, null);
    }
}
