package app.notice

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import app.history.ComicTitleDao
import app.model.ComicTitle
import app.navigation.DetailIntentFactory
import app.navigation.ScreenNavigator
import app.resources.ImageLayout
import app.resources.ResourceStrings
import appprefs.NoticeSettings
import com.bumptech.glide.Glide
import jp.melnetor.R
import kotlinx.coroutines.suspendCancellableCoroutine

class NoticeRepositoryImpl(
    private val appContext: Context,
    private val comicTitleDao: ComicTitleDao,
    private val comicTopRouter: DetailIntentFactory,
    private val comicDetailRouter: ScreenNavigator,
    private val noticePrefs: NoticeSettings
) : NoticeRepository {

    /**
     * Resolved once, on first use, from the platform's large-icon width; getLargeIcon uses it both
     * in the cover URL and as the Glide target size.
     */
    private val iconWidth: Int by lazy {
        appContext.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
    }

    private val iconHeight: Int by lazy {
        appContext.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
    }

    override suspend fun notifyTicketRecovery(comicKey: String) {
        // An unknown key ends the call quietly and no notification is shown.
        val comic = comicTitleDao.findByKey(comicKey) ?: return
        val channelId = appContext.getString(R.string.notification_channel_id_ticket)
        val appName = getAppName()
        val text = appContext.getString(R.string.recovered_ticket_for_comic, comic.title)
        // The hash of the comic key is both the PendingIntent request code and the notification
        // id. A later recovery for the same comic therefore replaces the earlier notification,
        // while different comics get separate ones.
        val contentIntent = getContentIntent(
            requestCode = comicKey.hashCode(),
            intents = arrayOf(comicTopRouter.createIntent(appContext), comicDetailRouter.createIntent(appContext, comicKey))
        ) ?: return
        val largeIcon = getLargeIcon(comic)
        showNotification(channelId, appName, text, contentIntent, comicKey.hashCode(), largeIcon)
    }

    override fun notifyAlvoTec() {
        val channelId = appContext.getString(R.string.notification_channel_id_login_reward)
        val appName = getAppName()
        val text = appContext.getString(R.string.message_enable_login_reward)
        // Uses a fixed request code of 100 and a fixed notification id of 1, so a repeated
        // login-reward notice replaces the previous one instead of stacking.
        val contentIntent = PendingIntent.getActivity(
            appContext,
            100,
            comicTopRouter.createIntent(appContext),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        ) ?: return
        showNotification(channelId, appName, text, contentIntent, 1)
    }

    override val isTicketChannelEnabled: Boolean
        get() = if (Build.VERSION.SDK_INT >= 26) {
            val channelId = appContext.getString(R.string.notification_channel_id_ticket)
            val notificationManagerCompat = NotificationManagerCompat.from(appContext)
            notificationManagerCompat.areNotificationsEnabled() &&
                    notificationManagerCompat.getNotificationChannel(channelId)!!.importance != NotificationManager.IMPORTANCE_NONE
        } else {
            noticePrefs.isTicketRecovery
        }

    override fun createNotificationChannels() {
        val notificationManagerCompat = NotificationManagerCompat.from(appContext)
        if (Build.VERSION.SDK_INT >= 26) {
            val channels = notificationManagerCompat.notificationChannels
            // Each channel id is looked up among the existing channels. Only missing channels are
            // built, and existing ones keep whatever settings they already have.
            NotificationChannelId.values().map { setting ->
                val channelId = appContext.getString(setting.idStringRes)
                val channel = channels.firstOrNull { it.id == channelId }
                if (channel != null) return@map
                NotificationChannel(
                    appContext.getString(setting.idStringRes),
                    appContext.getString(setting.nameStringRes),
                    NotificationManagerCompat.IMPORTANCE_HIGH
                ).apply {
                    enableLights(true)
                    lightColor = Color.WHITE
                    enableVibration(true)
                }.let {
                    notificationManagerCompat.createNotificationChannel(it)
                }
            }
        }
    }

    // Loads the comic cover sized for a notification large icon.
    private suspend fun getLargeIcon(comic: ComicTitle): Bitmap? {
        val coverUrl = comic.imageUrl
        // The cover URL carries the icon's pixel width and height plus fit, position and
        // transparency query values, and Glide is also told to size the bitmap to the same
        // dimensions.
        val u = Uri.parse(coverUrl).buildUpon()
            .appendQueryParameter("width", iconWidth.toString())
            .appendQueryParameter("height", iconHeight.toString())
            .appendQueryParameter("fit", ResourceStrings.fitValue(2))
            .appendQueryParameter("position", ImageLayout.positionValue(1))
            .appendQueryParameter("transparency", "true")
            .build()
            .toString()
        // Bridges Glide's callback-based loading into this suspend function, with the continuation
        // handed to the ErrorCode target.
        return suspendCancellableCoroutine { continuation ->
            val target = ErrorCode(continuation)
            // If the coroutine is cancelled, clearing the target stops the pending Glide request
            // for it.
            continuation.invokeOnCancellation { Glide.with(appContext).clear(target) }
            Glide.with(appContext)
                .asBitmap()
                .load(u)
                .override(iconWidth, iconHeight)
                .into(target)
        }
    }

    /**
     * Reads the installed app's label to use as the notification title, or returns an empty string
     * if the package lookup fails.
     */
    private fun getAppName(): String = try {
        val pm = appContext.packageManager
        val ai = pm.getApplicationInfo(
            appContext.packageName,
            0
        )
        pm.getApplicationLabel(ai).toString()
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    private fun getContentIntent(requestCode: Int, intents: Array<Intent>): PendingIntent? {
        // Builds a synthetic back stack from the intents in order, so the last intent is the
        // activity that opens.
        return TaskStackBuilder.create(appContext).apply {
            intents.forEach { addNextIntent(it) }
        }.getPendingIntent(requestCode, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    private fun showNotification(
        channelId: String,
        appName: String,
        text: String,
        contentIntent: PendingIntent?,
        requestCode: Int,
        largeIcon: Bitmap? = null
    ) {
        val builder = NotificationCompat.Builder(appContext, channelId).apply {
            setSmallIcon(R.drawable.ic_notification)
            // A null bitmap leaves the notification without a large icon, as in notifyAlvoTec.
            setLargeIcon(largeIcon)
            setContentTitle(appName)
            setContentText(text)
            // Tapping the notification both opens contentIntent and dismisses the notification.
            setAutoCancel(true)
            setContentIntent(contentIntent)
            setColor(ContextCompat.getColor(appContext, R.color.color_primary))
            // BigTextStyle lets long messages expand beyond the single collapsed line.
            setStyle(NotificationCompat.BigTextStyle().bigText(text))
        }
        // The requestCode is used as the notification id, so an equal value replaces a
        // notification that is already shown.
        NotificationManagerCompat.from(appContext).notify(requestCode, builder.build())
    }
}
