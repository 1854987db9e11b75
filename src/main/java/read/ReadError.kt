package read

import java.io.Serializable

/**
 * What the screen that opened the viewer does when the server refused the read: load again,
 * try the ticket's recovery, or nothing.
 */
sealed class ReadError : Serializable {
    object Reload : ReadError()
    object Recover : ReadError()
    object Ignore : ReadError()
}
