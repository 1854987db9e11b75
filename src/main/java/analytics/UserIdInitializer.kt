package analytics

class UserIdInitializer(private val profileTrackers: UserProfileTrackers) {

    /**
     * Can be called like a function; an empty tracker set sets nothing.
     */
    operator fun invoke(userId: String) {
        // Hand the user id to every registered tracker
        for (profileTracker in profileTrackers.trackers) {
            profileTracker.setUserId(userId)
        }
    }
}
