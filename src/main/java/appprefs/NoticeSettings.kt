package appprefs

/**
 * Three independent switches, each read and written through its own property.
 */
interface NoticeSettings {
    var isAlvoTec: Boolean

    var isTicketRecovery: Boolean

    var isForApp: Boolean
}
