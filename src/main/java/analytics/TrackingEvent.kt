/*
 * Closed set of tracking events; each subclass carries its own payload, and Empty stands for no
 * event.
 */
package analytics

sealed class TrackingEvent {
    object Empty : TrackingEvent()
    class ReadComic(val pageIndex: Int, val pageCount: Int, val readType: String, val comicKey: String) : TrackingEvent()
    class Search(val keyword: String) : TrackingEvent()
    class ComicSwitch(val comicKey: String, val volume: Int, val destComicKey: String) : TrackingEvent()
    class Announcement2(val comicKey: String, val page: Int, val announcementUrl: String) : TrackingEvent()
}
