/*
 * Writes each checkbox toggle straight into the isAlvoTec flag of the injected notice settings.
 */
package app.inject

import android.widget.CompoundButton
import appprefs.NoticeSettings

class AlvoTecNoticeListener(
    private val noticePrefs: NoticeSettings
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        noticePrefs.isAlvoTec = isChecked
    }
}
