/*
 * Event callback that logs each ComicRewardEvent at warn level, then passes it to sendIfOpen on
 * the manager's rewardEvents channel.
 */
package app.reward

class ComicRewardEventHandler(private val manager: ComicVideoRewardManager) : (ComicRewardEvent) -> Unit {
    override fun invoke(event: ComicRewardEvent) {
        manager.logger.warn("[ComicVideoRewardManager]: onEvent() $event")
        manager.rewardEvents.sendIfOpen(event)
    }
}
