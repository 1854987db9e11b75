/*
 * Kinds of click tracking, used as the key for ClickTrackerList.getByType.
 */
package ad.video.cache;

public enum ClickType {
	CREATIVE_VIEW, CLICK;

	private ClickType() {
	}
}
