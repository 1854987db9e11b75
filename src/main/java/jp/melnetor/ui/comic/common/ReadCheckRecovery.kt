/*
 * Recovery status for a read: either finished, or the whole minutes left until recovery.
 */
package jp.melnetor.ui.comic.common

import java.io.Serializable

sealed class ReadCheckRecovery : Serializable {
    object Completed : ReadCheckRecovery()
    data class Recovering(val minutesUntilRecovery: Int) : ReadCheckRecovery()
}
