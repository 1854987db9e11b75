package appprefs

import android.content.Context

class TicketStoreImpl constructor(appContext: Context) : TicketStore {
    val prefs = wf.c_2(appContext.getSharedPreferences("prefs_comic_ticket", Context.MODE_PRIVATE))

    override fun setReviewRequestDialogShownCount(value: Int) {
        wf.c_2.b(prefs, "reviewRequestDialogShownCount").c(value)
    }
    /**
     * The stored value is cast to Number rather than Int, then converted with toInt.
     */
    override val ticketUsedCount: Int
        get() = (wf.c_2.b(prefs, "ticketUsedCount").get() as Number).toInt()
    override val reviewRequestDialogShownCount: Int
        get() = (wf.c_2.b(prefs, "reviewRequestDialogShownCount").get() as Number).toInt()
    override fun setTicketUsedCount(value: Int) {
        wf.c_2.b(prefs, "ticketUsedCount").c(value)
    }
}
