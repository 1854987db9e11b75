/*
 * Serializable description of one video ad: size, media, video and thumbnail URLs, click and event
 * trackers, and its id.
 */
package ad.video.cache;

import java.io.Serializable;
import java.util.ArrayList;

public final class VideoAd implements Serializable {
	public int width;
	public ClickTrackerList clickTrackers;
	public ArrayList<String> extraUrls = new ArrayList<String>();
	public String mediaUrl;
	public VideoEventList events;
	public String videoUrl;
	public String thumbnailUrl;
	public String adId;
	public int height;
	/**
	 * DownloadSuccessTask overwrites this with the local cached file path once the download
	 * finishes.
	 */
	public String clickUrl;

	public VideoAd() {
		new ArrayList<String>();
	}
}
