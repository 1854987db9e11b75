/*
 * Serializable tracking event holding its type, the URLs to request for it, and free-form
 * parameters; addUrl appends and keeps duplicates.
 */
package ad.video.cache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public final class VideoEvent implements Serializable {
	public VideoEventType event;
	public ArrayList<String> urls = new ArrayList<String>();
	public HashMap<Object, Object> params = new HashMap<Object, Object>();

	public final void addUrl(String url) {
		urls.add(url);
	}
}
