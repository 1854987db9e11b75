package app.menu

import android.view.View

/**
 * One row of a my-page menu: its title, the value shown at its end (the version, the nickname),
 * an optional icon, and what a tap on it does (none: the row only shows its value).
 */
data class MenuRowUiModel(
    val titleText: String,
    val reportText: String? = null,
    val icon: Int = 0,
    val click: ((View) -> Unit)? = null,
) {
    /** The settings rows name the tap action onClick. */
    constructor(titleText: String, reportText: String? = null, onClick: (View) -> Unit) :
        this(titleText, reportText, 0, onClick)

    val iconSRC: Int get() = icon

    val iconVisibility: Int get() = if (icon != 0) View.VISIBLE else View.GONE

    val titleVisibility: Int get() = if (titleText.isNotEmpty()) View.VISIBLE else View.GONE
}
