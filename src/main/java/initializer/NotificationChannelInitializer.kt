package initializer

import android.app.Application
import app.notice.NoticeRepository
import vg.AppInitializer

/**
 * Sets up the app's notification channels at start, before any notice is posted on them.
 */
class NotificationChannelInitializer(private val noticeRepository: NoticeRepository) : AppInitializer {
    override fun initialize(application: Application) {
        noticeRepository.createNotificationChannels()
    }
}
