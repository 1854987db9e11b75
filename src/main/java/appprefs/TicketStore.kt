/*
 * Contract for two persisted counters: tickets used and review dialogs shown.
 */
package appprefs

interface TicketStore {

    var ticketUsedCount: Int

    var reviewRequestDialogShownCount: Int
}
