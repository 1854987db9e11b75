package app.notice

/**
 * Posts the app's local notifications and sets up their channels. NoticeRepositoryImpl implements it.
 */
interface NoticeRepository {
    suspend fun notifyTicketRecovery(comicKey: String)
    fun notifyAlvoTec()
    val isTicketChannelEnabled: Boolean
    fun createNotificationChannels()
}
