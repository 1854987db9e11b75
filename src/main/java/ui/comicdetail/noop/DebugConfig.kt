package ui.comicdetail.noop

/**
 * The debug switches that PrefsAndAdProvider reads before it hands out the ad unit ids; both are
 * off in this build.
 */
class DebugConfig(
    val enableDebugAds: Boolean = false,
    val logDebug: Boolean = false
)
