/*
 * Stores each checkbox toggle in the isTicketRecovery flag of the given notice settings.
 */
package app.inject

import android.widget.CompoundButton
import appprefs.NoticeSettings

class RecoveredTicketNoticeListener(
    private val noticePrefs: NoticeSettings
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        noticePrefs.isTicketRecovery = isChecked
    }
}
