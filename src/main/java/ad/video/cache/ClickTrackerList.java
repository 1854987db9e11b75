/*
 * List of ClickTracker records, searched by ClickType with identity comparison; getByType returns
 * the first match.
 */
package ad.video.cache;

import java.util.ArrayList;

public final class ClickTrackerList extends ArrayList<ClickTracker> {
	public ArrayList<ClickType> types = new ArrayList<ClickType>();

	public final ClickTracker getByType(ClickType type) {
		ArrayList<ClickTracker> trackers = new ArrayList<ClickTracker>();
		for(ClickTracker tracker: this)
			if( tracker.type == type)
				trackers.add( tracker );
		// Throws IndexOutOfBoundsException when no tracker has the requested type, and ignores any
		// later matches.
		return trackers.get(0);
	}
}
