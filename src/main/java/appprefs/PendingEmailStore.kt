/*
 * Contract for one pending e-mail string that can be cleared.
 */
package appprefs

interface PendingEmailStore {

    var pendingEmail: String
    fun clear()
}
