/*
 * Sends the user's profile to every registered analytics tracker. Favourite category keys become a
 * sorted, slash-joined string of numeric ids via categoryIds, which is logged and passed with
 * gender and age to each tracker; setUserProfile just delegates to trackProfile.
 */
package analytics

import app.auth.AuthRepository
import app.reward.Env
import app.reward.Logger
import jp.melnetor.data.entity.Profile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class UserProfileTrackers(
    val trackers: Set<AnalyticsTracker>,
    val env: Env,
    private val logger: Logger,
    val authRepository: AuthRepository
) {
    val scope = CoroutineScope(Dispatchers.Default)

    /** The profile screen's name for [trackProfile]. */
    fun setUserProfile(profile: Profile) = trackProfile(profile)

    fun trackProfile(profile: Profile) {
        val categoryArray = mutableListOf<Int>()
        for (loc in profile.favoriteComicCategories) {
            // Keys missing from categoryIds are dropped silently.
            val id = categoryIds[loc]
            if (id != null) {
                categoryArray.add(id)
            }
        }
        // E.g. keys mapping to 53 and 51 plus one unknown key give "51/53"; no known keys give an
        // empty string.
        val favoriteComicCategories = categoryArray.sorted().joinToString("/")
        logger.verbose("favoriteComicCategories = $favoriteComicCategories")
        for (tracker in trackers) {
            tracker.setUserProfile(profile.gender, profile.age, favoriteComicCategories)
        }
    }

    companion object {
        /**
         * Fixed lookup from category key to numeric id, 51 through 58.
         */
        val categoryIds: Map<String, Int> = mapOf(
            aj.b_2.s(1) to 51,
            aj.b_2.s(2) to 52,
            aj.b_2.s(3) to 53,
            aj.b_2.s(4) to 54,
            aj.b_2.s(5) to 55,
            aj.b_2.s(6) to 56,
            aj.b_2.s(7) to 57,
            aj.b_2.s(8) to 58,
        )
    }
}
