/*
 * Lets a notice source report whether it still has a notice pending.
 */
package worker

interface NoticeRegister {
    suspend fun isRegistered(): Boolean
}
