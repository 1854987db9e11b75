/*
 * An ArrayList of TrackingEvent whose name filter returns matches in list order, duplicates
 * included.
 */
package ad.video;

import java.util.ArrayList;

public final class EntryList extends ArrayList<TrackingEvent> {
    public ArrayList<String> names = new ArrayList<String>();

    public final ArrayList<TrackingEvent> filterByName(final String name) {
        final ArrayList<TrackingEvent> r = new ArrayList<TrackingEvent>();
        for (final TrackingEvent e : this) {
            if (e.name.equals(name)) {
                r.add(e);
            }
        }
        return r;
    }

    public final void collectNames() {
        // names is a snapshot rebuilt only here; later adds or removes leave it stale until the
        // next call.
        this.names = new ArrayList<String>();
        for (final TrackingEvent e : this) {
            this.names.add(e.name);
        }
    }
}
