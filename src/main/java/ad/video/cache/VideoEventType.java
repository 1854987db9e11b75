/*
 * Playback tracking moments that VideoEvent entries are tagged with and VideoEventList looks up.
 */
package ad.video.cache;

public enum VideoEventType {
	START,
	MUTED,
	UNMUTED,
	COMPLETED,
	PAUSE,
	RESUME,
	FIRST_QUARTILE,
	MID_POINT,
	THIRD_QUARTILE,
	CREATIVE_VIEW, PROGRESS;

	private VideoEventType() {
	}
}
