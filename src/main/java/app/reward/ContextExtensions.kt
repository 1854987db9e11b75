package app.reward

import android.app.Activity
import android.content.Context

/**
 * The activity that this context belongs to (ActivityUtils.findActivity, as the item views call it).
 */
fun Context.findActivity(): Activity = ActivityUtils.findActivity(this)
