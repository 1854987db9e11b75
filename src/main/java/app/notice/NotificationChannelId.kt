package app.notice

import androidx.annotation.StringRes
import jp.melnetor.R

/**
 * The notification channels that createNotificationChannels sets up: the channel id and its shown name.
 */
enum class NotificationChannelId(@StringRes val idStringRes: Int, @StringRes val nameStringRes: Int) {
    TICKET(R.string.notification_channel_id_ticket, R.string.notification_channel_name_ticket),
    LOGIN_REWARD(R.string.notification_channel_id_login_reward, R.string.notification_channel_name_login_reward),
}
