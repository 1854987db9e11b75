/*
 * Defines comic-related events; the first-book-read event carries a comic key and exposes a name
 * and a parameter map.
 */
package app.events

/**
 * コミックに関するイベント
 */
sealed class ComicEvent {
    /** 初めて本を読んだときのイベント */
    class FirstBookReadEvent(val comicKey: String) : ComicEvent() {
        val eventName: String = "first_book_read"
        fun toParameters(): Map<String, Any> = mapOf(
            "comic_key" to comicKey
        )
    }
}
