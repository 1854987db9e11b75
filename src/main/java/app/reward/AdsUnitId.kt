package app.reward

/**
 * The ad unit ids of the app's ad spots, in the order PrefsAndAdProvider passes them. The spots
 * that the code names are the login-bonus video, the comic video, and the viewer's pre-roll and
 * last-page native ads; the other ids are kept in order.
 */
class AdsUnitId(
    val loginMovie: String,
    val comicMovie: String,
    val preRoll: String,
    val lastPage: String,
    vararg val otherUnits: String
)
