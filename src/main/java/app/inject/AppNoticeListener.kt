/*
 * Copies each checkbox toggle into the isForApp flag of the shared notice settings.
 */
package app.inject

import android.widget.CompoundButton
import appprefs.NoticeSettings

class AppNoticeListener(private val noticePrefs: NoticeSettings) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        noticePrefs.isForApp = isChecked
    }
}
