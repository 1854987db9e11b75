package caltario

/**
 * What the read history's view model acts on, one at a time in the order sent. The screen names
 * some of them by what the user did: Load is Refresh, Reload is UpdateRecoverTimes, Retry is
 * LoadMore, StartEdit is StartEditing, CancelEdit is StopEditing and CompleteEdit is DeleteSelected.
 */
sealed class CaltaRioEvent {
    /** Reads the history again from its first page. */
    object Refresh : CaltaRioEvent()

    /** Reads the history's next page. */
    object LoadMore : CaltaRioEvent()

    /** Recomputes the rows' ticket recovery texts. */
    object UpdateRecoverTimes : CaltaRioEvent()

    object StartEditing : CaltaRioEvent()

    object StopEditing : CaltaRioEvent()

    /** Removes the checked rows from the history. */
    object DeleteSelected : CaltaRioEvent()

    data class ToggleChecked(val key: String) : CaltaRioEvent()

    companion object {
        val Load: CaltaRioEvent get() = Refresh
        val Reload: CaltaRioEvent get() = UpdateRecoverTimes
        val Retry: CaltaRioEvent get() = LoadMore
        val StartEdit: CaltaRioEvent get() = StartEditing
        val CancelEdit: CaltaRioEvent get() = StopEditing
        val CompleteEdit: CaltaRioEvent get() = DeleteSelected
    }
}

/**
 * Hands the screen's events to the view model's actor.
 */
class CaltaRioEvents(private val channel: kotlinx.coroutines.channels.SendChannel<CaltaRioEvent>) {
    fun dispatch(event: CaltaRioEvent) {
        channel.trySend(event)
    }
}
