/*
 * Callbacks for each concrete tracking event type, plus a reset hook.
 */
package analytics

interface TrackingListener {
    fun onSearch(search: TrackingEvent.Search)

    fun onReset()

    fun onReadComic(readComic: TrackingEvent.ReadComic)

    fun onAnnouncement(announcement: TrackingEvent.Announcement2)

    fun onComicSwitch(comicSwitch: TrackingEvent.ComicSwitch)
}
