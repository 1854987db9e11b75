/*
 * Mutable per-event tracking state holding a VideoEvent, a count and whether it was played.
 */
package ad.video.cache;

public final class EventHolder {
	public VideoEvent entry;
	public int count;
	public boolean played;

	public EventHolder() {
		played = false;
	}
}
