package appprefs

/**
 * Both counters are whole numbers that start from the stored default.
 */
interface TicketStore {

    val ticketUsedCount: Int
    fun setTicketUsedCount(value: Int)

    val reviewRequestDialogShownCount: Int
    fun setReviewRequestDialogShownCount(value: Int)
}
