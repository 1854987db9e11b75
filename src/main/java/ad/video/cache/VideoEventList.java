/*
 * List of VideoEvent entries with lookups by type. containsEvent answers from the separate types
 * list, while the other lookups scan the entries themselves.
 */
package ad.video.cache;

import java.util.ArrayList;

public final class VideoEventList extends ArrayList<VideoEvent> {
	public ArrayList<VideoEventType> types = new ArrayList<VideoEventType>();

	public final ArrayList<VideoEvent> getEntriesByEvent(VideoEventType event) {
		ArrayList<VideoEvent> entries = new ArrayList<VideoEvent>();
		for(VideoEvent entry: this){
			if( entry.event == event)
				entries.add( entry );
		}
		return entries;
	}

	public final boolean containsEvent(VideoEventType event) {
		// A null types list reports no event rather than throwing.
		if(types == null)
			return false;
		return types.contains(event);
	}

	public final VideoEvent getFirstEntry(VideoEventType event) {
		// Throws IndexOutOfBoundsException when no entry has this type.
		return getEntriesByEvent(event).get(0);
	}
}
