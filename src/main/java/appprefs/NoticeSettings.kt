package appprefs

/**
 * Three independent switches, each read and written by its own pair of members.
 */
interface NoticeSettings {
    val isAlvoTec: Boolean
    fun setAlvoTec(value: Boolean)

    val isTicketRecovery: Boolean
    fun setTicketRecovery(value: Boolean)

    val isForApp: Boolean
    fun setForApp(value: Boolean)
}
