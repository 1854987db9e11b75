/*
 * Sealed set of rewarded-ad outcomes; only Failed carries data, an error string.
 */
package app.reward

sealed class ComicRewardEvent {
    object Dismissed : ComicRewardEvent()
    object Clicked : ComicRewardEvent()
    class Failed(val error: String) : ComicRewardEvent()
    object Impressed : ComicRewardEvent()
}
