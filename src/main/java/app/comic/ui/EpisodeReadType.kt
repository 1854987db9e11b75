package app.comic.ui

import java.util.Locale

/**
 * Read types whose toString gives the lowercase name, such as TICKET_COIN as ticket_coin.
 */
enum class EpisodeReadType {

    TICKET,
    COIN,
    TICKET_COIN,
    FREE,
    REREAD,
    SP_TICKET,
    MOVIE;

    override fun toString(): String {
        return super.toString().lowercase(Locale.US)
    }
}
