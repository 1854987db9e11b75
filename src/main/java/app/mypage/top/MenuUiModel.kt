/*
 * The icon, label and click handler for one grid menu entry.
 */
package app.mypage.top

import android.view.View

/**
 * The data class equality includes the click function.
 */
data class MenuUiModel(
    val imageRes: Int,
    val textRes: Int,
    val click: (View?) -> Unit,
)
