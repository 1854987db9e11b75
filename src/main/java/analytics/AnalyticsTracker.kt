/*
 * Contract each analytics backend implements for identity, profile attributes and flushing.
 */
package analytics

import app.user.Gender

interface AnalyticsTracker {
    fun setUserId(userId: String)
    fun setDeviceId(deviceId: String)
    fun flush()
    fun setUserProfile(gender: Gender, age: Int, favoriteComicCategories: String)
}
