package app.comic.viewer

import appprefs.TicketStore
import app.reward.Env

class ReviewRequester(
    val reviewRequestPreferences: TicketStore,
    val env: Env
) {
    /**
     * Starts false; every dialog dismissal sets it back to false.
     */
    var reviewDialogShown = false
}
