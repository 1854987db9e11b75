/*
 * Callbacks an ad host implements to follow each zone's ad lifecycle: initialization,
 * availability, playback, clicks, closing and failures.
 */
package ad.web;

public interface AdEventListener {
	void onFailed(AdError adError, String zoneId);

	void onChangedCanShow(String zoneId, boolean newValue);

	void onOpenAd(String zoneId);

	void onStartedAd(String zoneId);

	void onFinishedAd(int playtime, boolean skipped, int duration, String zoneId);

	void onClosedAd(String zoneId);

	void onClickedAd(String zoneId);

	void onInitialized();
}
