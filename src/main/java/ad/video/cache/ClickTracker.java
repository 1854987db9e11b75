/*
 * Serializable record pairing a ClickType with the tracking URL strings for it.
 */
package ad.video.cache;

import java.io.Serializable;
import java.util.ArrayList;

public final class ClickTracker implements Serializable {
	public ClickType type;
	public ArrayList<String> urls = new ArrayList<String>();
}
